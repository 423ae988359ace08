/*
 * Binds DevicePanelGL into a fragment. onCreate supplies dataSource, settings and dashboard from
 * per-activity getInstance calls around super.onCreate, and onCreateView provides device_panel_gl
 * when the superclass returns no view. onViewChanged binds the render surface and re-applies the
 * active flag. The view notifier is swapped in only for the duration of onCreate.
 */
package com.norvotro.activity.panel.impl.devicepanelgl;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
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

public final class DevicePanelGL_
    extends DevicePanelGL
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public DevicePanelGL_()
    {
    }

    @Override
    public final void onCreate( Bundle bundle )
    {
        // The registration below goes to viewBinder only because it is the current notifier at
        // that moment; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSource = ControllerFactory.getInstance(getActivity());
        settings = AppConfigFlags.getInstance(getActivity());
        // settings is set before onCreateEngineOptions() reads it and dashboard before the scene
        // callback uses it; both are assigned ahead of super.onCreate.
        dashboard = DashboardLoaderInstance.getInstance(getActivity());
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
        // Dropping the root view makes later internalFindViewById calls return null.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated( View view, Bundle bundle )
    {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged on this object after the superclass has finished its own view
        // setup.
        viewBinder.notifyViewChanged(this);
    }

    public static DevicePanelFactory newBuilder()
    {
        return new DevicePanelFactory();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends View> T internalFindViewById(int i)
    {
        View view = null;
        if(rootView != null)
            view = rootView.findViewById(i);
        return (T) view;
    }

    @Override
    public final void onViewChanged(HasViews viewholder)
    {
        surfaceView = (RenderSurfaceView)viewholder.internalFindViewById(R.id.xml_rendersurfaceview);
        // dataSource is set by now, so an active flag recorded earlier finally registers this
        // panel as an observer.
        refreshObserver();
    }
}
