package com.norvotro.activity.panel.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.norvotro.R;

import unnamed.BluetoothHelper_;
import unnamed.GeneralStore;
import unnamed.Injectable;
import unnamed.ParametersManager;
import unnamed.ParametersNotifyRunnable;
import unnamed.ParametersPanelBuilder;
import unnamed.StoreFactory;
import unnamed.ThreadPolicyScope;
import unnamed.ViewHolder;

public final class ParametersPanel_
  extends ParametersPanel
  implements ViewHolder, Injectable
{
  private final ThreadPolicyScope viewHelper = new ThreadPolicyScope();
  /**
   * Main-looper handler so adapter notifications run on the UI thread.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  private View rootView;
  
  // Lets the posted runnable reach the superclass implementation.
  public static void invokeSuperNotifyAdapters(ParametersPanel_ panel)
  {
    panel.superNotifyAdapters();
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // Injection happens before super.onCreate, which may already use these fields; the previous
    // notifier is put back after.
    ThreadPolicyScope previousNotifier = ThreadPolicyScope.replaceNotifier(viewHelper);
    ThreadPolicyScope.registerListener(this);
    dataSource = BluetoothHelper_.getInstance(getActivity());
    settingsStore = GeneralStore.getInstance(getActivity());
    settingsSource2 = ParametersManager.getInstance(getActivity());
    tabs = StoreFactory.getInstance(getActivity());
    super.onCreate(savedInstanceState);
    ThreadPolicyScope.replaceNotifier(previousNotifier);
  }
  
  public final View findViewById(int id)
  {
    // Null outside the window between onCreateView and onDestroyView.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle)
  {
    // The superclass view wins; otherwise the layout is inflated without attaching.
    rootView = super.onCreateView(inflater, viewgroup, bundle);
    if (rootView == null) {
    	rootView = inflater.inflate(R.layout.parameters_panel, viewgroup, false);
    }
    return rootView;
  }
  
  public final void onDestroyView()
  {
    // Cleared first so lookups during teardown return null.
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
  
  public final void onViewChanged(ViewHolder bsHolder)
  {
    tabHost = ((TabHost)bsHolder.findViewById(R.id.parameterTab));
    // Needs tabHost, so it must follow the lookup above.
    setupTabs();
  }
  
  public final void notifyAdapters()
  {
    // Callers may be off the main thread; the superclass runs later on the UI thread.
    uiHandler.post(new ParametersNotifyRunnable(this));
  }
  
  private void superNotifyAdapters()
  {
    super.notifyAdapters();
  }
  
}
