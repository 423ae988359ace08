package com.norvotro.activity.panel.impl.devicepanelgl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotro.R;

import org.andengine.opengl.view.RenderSurfaceView;

import unnamed.AppConfigFlags;
import unnamed.ControllerFactory;
import unnamed.DashboardLoaderInstance;
import unnamed.DevicePanelFactory;
import unnamed.Injectable;
import unnamed.ThreadPolicyScope;
import unnamed.ViewHolder;

public final class DevicePanelGL_
    extends DevicePanelGL
    implements ViewHolder, Injectable
{

    private View rootView;
    private final ThreadPolicyScope viewBinder = new ThreadPolicyScope();

    public DevicePanelGL_()
    {
    }

    @Override
    public final void onCreate( Bundle bundle )
    {
        // Same scope swap as SettingPanel_; the previous scope is restored after super.onCreate.
        ThreadPolicyScope threadpolicyscope = ThreadPolicyScope.replace(viewBinder);
        ThreadPolicyScope.register(this);
        dataSource = ControllerFactory.getInstance(getActivity());
        settings = AppConfigFlags.getInstance(getActivity());
        // settings is set before b() reads it and dashboard before the scene callback uses it;
        // both are assigned ahead of super.onCreate.
        dashboard = DashboardLoaderInstance.getInstance(getActivity());
        super.onCreate(bundle);
        ThreadPolicyScope.replace(threadpolicyscope);
    }

    @Override
    public final View onCreateView( LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle )
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.device_panel_gl, viewgroup, false);
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        // Cleared first so lookups fail once the view is torn down.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated( View view, Bundle bundle )
    {
        super.onViewCreated(view, bundle);
        viewBinder.bind(this);
    }

    public static DevicePanelFactory createFactory()
    {
        return new DevicePanelFactory();
    }

    @Override
    public final View findViewById( int i )
    {
        View view = null;
        if(rootView != null)
            view = rootView.findViewById(i);
        return view;
    }

    @Override
    public final void onViewBound( ViewHolder viewholder )
    {
        surfaceView = (RenderSurfaceView)viewholder.findViewById(R.id.xml_rendersurfaceview);
        // dataSource was injected in onCreate, so reapplying the active flag now actually adds or
        // removes the observer.
        refreshObserver();
    }
}
