/*
 * Attaches the device dashboard to its layout. onCreate gives the panel the settings store and
 * data source before the base onCreate runs. onCreateView inflates the devices layout when the
 * base class returns no view, and onViewCreated triggers onViewChanged. That callback assigns each
 * of the base class's 24 view fields by id and then refreshes the panel. No call here is
 * redirected through a main-thread handler, so handlePacket runs on whichever thread invokes it.
 */
package com.norvotro.activity.panel.impl;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotro.R;
import com.norvotro.component.surface.adc.AdcView;
import com.norvotro.component.surface.device.DeviceView;
import com.norvotro.component.surface.signal.SignalView;

import unnamed.AppConfigFlags;
import unnamed.ControllerFactory;
import unnamed.DevicePanelBuilder;

public final class DevicePanel_  extends DevicePanel  implements HasViews, OnViewChangedListener
{
  /**
   * Holds this panel as a view listener, so onViewCreated can hand the bound view to
   * onViewChanged.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  private View rootView;
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // Swapping the notifier makes the registration below land on this panel's notifier; the old
    // one is restored after the base onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    settingsStore = AppConfigFlags.getInstance(getActivity());
    dataSource = ControllerFactory.getInstance(getActivity());
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @SuppressWarnings("unchecked")
  public final <T extends View> T internalFindViewById(int id)
  {
    // Returns null when no view exists yet or the view was already destroyed.
    if (rootView == null) {
      return null;
    }
    return (T) rootView.findViewById(id);
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle)
  {
    rootView = super.onCreateView(inflater, viewgroup, bundle);
    if (rootView == null) {
    	rootView = inflater.inflate(R.layout.devices_panel, viewgroup, false);
    }
    return rootView;
  }
  
  public final void onDestroyView()
  {
    // Dropped before the base teardown, so later lookups cannot return widgets of a destroyed
    // view.
    rootView = null;
    super.onDestroyView();
  }
  
  public final void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    viewHelper.notifyViewChanged(this);
  }
  
  public static DevicePanelBuilder newBuilder()
  {
    return new DevicePanelBuilder();
  }
  
  public final void onViewChanged(HasViews bsHolder)
  {
    // Every one of these ids must exist in the layout, because handlePacket uses each field
    // without a null check.
    dpkvSignal = ((SignalView)bsHolder.internalFindViewById(R.id.signalDPKV));
    workSignal = ((SignalView)bsHolder.internalFindViewById(R.id.signalWork));
    activeModeSignal = ((SignalView)bsHolder.internalFindViewById(R.id.signalActiveMode));
    accelView = ((DeviceView)bsHolder.internalFindViewById(R.id.DeviceAccel));
    dadAdcView = ((AdcView)bsHolder.internalFindViewById(R.id.adcDAD));
    out5Signal = ((SignalView)bsHolder.internalFindViewById(R.id.signalOut5));
    octanView = ((DeviceView)bsHolder.internalFindViewById(R.id.DeviceOktan));
    mapSignal = ((SignalView)bsHolder.internalFindViewById(R.id.signalMAP));
    tempView = ((DeviceView)bsHolder.internalFindViewById(R.id.DeviceTmp));
    uozView = ((DeviceView)bsHolder.internalFindViewById(R.id.DeviceUOZ));
    rpmSignal = ((SignalView)bsHolder.internalFindViewById(R.id.signalRPM));
    dtAdcView = ((AdcView)bsHolder.internalFindViewById(R.id.adcDT));
    knockSignal = ((SignalView)bsHolder.internalFindViewById(R.id.signalKnock));
    uozSignal = ((SignalView)bsHolder.internalFindViewById(R.id.signalUOZ));
    voltageView = ((DeviceView)bsHolder.internalFindViewById(R.id.DeviceVolt));
    ephhSignal = ((SignalView)bsHolder.internalFindViewById(R.id.signalEPHH));
    out3Signal = ((SignalView)bsHolder.internalFindViewById(R.id.signalOut3));
    flowView = ((DeviceView)bsHolder.internalFindViewById(R.id.DeviceFlow));
    tpsAdcView = ((AdcView)bsHolder.internalFindViewById(R.id.adcTPS));
    accumulatorView = ((DeviceView)bsHolder.internalFindViewById(R.id.DeviceNakopl));
    uiAdcView = ((AdcView)bsHolder.internalFindViewById(R.id.adcUI));
    rpmView = ((DeviceView)bsHolder.internalFindViewById(R.id.DeviceRPM));
    out4Signal = ((SignalView)bsHolder.internalFindViewById(R.id.signalOut4));
    knockAdcView = ((AdcView)bsHolder.internalFindViewById(R.id.adcKnock));
    // Runs only after every field is bound, so the refresh cannot reach an unassigned view.
    refreshIfVisible();
  }
  
}
