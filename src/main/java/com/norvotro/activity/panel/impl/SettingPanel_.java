/*
 * Builds a settings panel fragment by subclassing SettingPanel. onCreate fills its shared
 * collaborators from per-activity getInstance calls, and onCreateView supplies the layout.
 * onViewCreated then fires the view notifier, so onViewChanged can bind the tab host and call
 * setupTabs. Calls to notifyAdapters are posted to the main looper instead of running in place.
 */
package com.norvotro.activity.panel.impl;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.norvotro.R;

import unnamed.ControllerFactory;
import unnamed.AppConfigFlags;
import unnamed.AppSettingsController;
import unnamed.PanelRefreshTask;
import unnamed.SettingPanelFactory;
import unnamed.SettingsScreenImpl;

public final class SettingPanel_
    extends SettingPanel
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted refreshes run on the UI thread whatever thread called
     * notifyAdapters.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SettingPanel_()
    {
    }

    // Lets the posted task run the inherited refresh.
    public static void runSuperNotifyAdapters( SettingPanel_ panel )
    {
        panel.superNotifyAdapters();
    }

    @Override
    public final void onCreate( Bundle bundle )
    {
        // The static current notifier is swapped for this instance's one so the registration below
        // lands on viewBinder. The previous one is restored after super.onCreate, so other
        // components' bindings are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSource = ControllerFactory.getInstance(getActivity());
        settingsStore = AppConfigFlags.getInstance(getActivity());
        settingTabs = SettingsScreenImpl.getInstance(getActivity());
        settingsController = AppSettingsController.getInstance(getActivity());
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView( LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle )
    {
        // A view from the superclass takes priority; parameters_panel is inflated only when super
        // returns null.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.parameters_panel, viewgroup, false);
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        // Cleared so internalFindViewById returns null after the view is gone instead of searching
        // a detached hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated( View view, Bundle bundle )
    {
        super.onViewCreated(view, bundle);
        viewBinder.notifyViewChanged(this);
    }

    public static SettingPanelFactory newBuilder()
    {
        return new SettingPanelFactory();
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
        // tabHost is first assigned here, and setupTabs depends on it, so the lookup must come
        // first.
        tabHost = (TabHost)viewholder.internalFindViewById(R.id.parameterTab);
        setupTabs();
    }

    @Override
    public final void notifyAdapters()
    {
        // The inherited refresh is not invoked here; the queued task runs later, after the current
        // UI work finishes.
        handler.post(new PanelRefreshTask(this));
    }

    private void superNotifyAdapters()
    {
        super.notifyAdapters();
    }
}
