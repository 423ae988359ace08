/*
 * Wires the parameter panel to its layout. It gives the panel the data source, settings store,
 * parameter manager and tab store before the base onCreate runs. Once the view exists,
 * onViewChanged finds the tab host and builds the tabs. notifyAdapters goes through a main-looper
 * handler: the posted runnable calls the static invoke method, which reaches the base
 * notifyAdapters on the UI thread.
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
import unnamed.ParametersManager;
import unnamed.ParametersNotifyRunnable;
import unnamed.ParametersPanelBuilder;
import unnamed.ParametersStoreFactory;

public final class ParametersPanel_
  extends ParametersPanel
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  private View rootView;
  
  // Lets the posted runnable reach the superclass implementation.
  public static void invokeSuperNotifyAdapters(ParametersPanel_ panel)
  {
    panel.superNotifyAdapters();
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // The notifier swap limits registration to this panel's own notifier, and the previous
    // notifier is restored last.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    dataSource = ControllerFactory.getInstance(getActivity());
    settingsStore = AppConfigFlags.getInstance(getActivity());
    parametersManager = ParametersManager.getInstance(getActivity());
    tabs = ParametersStoreFactory.getInstance(getActivity());
    // Runs after the fields are filled, so the base setup already sees the tab store and the
    // manager.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @SuppressWarnings("unchecked")
  public final <T extends View> T internalFindViewById(int id)
  {
    if (rootView == null) {
      return null;
    }
    return (T) rootView.findViewById(id);
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle)
  {
    rootView = super.onCreateView(inflater, viewgroup, bundle);
    if (rootView == null) {
    	// Used only when the base class supplies no view.
    	rootView = inflater.inflate(R.layout.parameters_panel, viewgroup, false);
    }
    return rootView;
  }
  
  public final void onDestroyView()
  {
    rootView = null;
    super.onDestroyView();
  }
  
  public final void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    viewHelper.notifyViewChanged(this);
  }
  
  public static ParametersPanelBuilder newBuilder()
  {
    return new ParametersPanelBuilder();
  }
  
  public final void onViewChanged(HasViews bsHolder)
  {
    tabHost = ((TabHost)bsHolder.internalFindViewById(R.id.parameterTab));
    // Depends on tabHost being assigned on the line before.
    setupTabs();
  }
  
  public final void notifyAdapters()
  {
    // Returns at once and the adapters are refreshed later on the UI thread, so a caller cannot
    // count on them being updated when this returns.
    uiHandler.post(new ParametersNotifyRunnable(this));
  }
  
  private void superNotifyAdapters()
  {
    super.notifyAdapters();
  }
  
}
