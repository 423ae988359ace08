package com.norvotro.activity.panel.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotro.R;
import com.norvotro.component.surface.adc.AdcView;
import com.norvotro.component.surface.device.DeviceView;
import com.norvotro.component.surface.signal.SignalView;

import unnamed.BluetoothHelper_;
import unnamed.DevicePanelBuilder;
import unnamed.GeneralStore;
import unnamed.Injectable;
import unnamed.ThreadPolicyScope;
import unnamed.ViewHolder;

public final class DevicePanel_  extends DevicePanel  implements ViewHolder, Injectable
{
  private final ThreadPolicyScope viewHelper = new ThreadPolicyScope();
  private View rootView;
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // Dependencies are injected before super.onCreate so the superclass sees them; the previous
    // notifier is restored afterwards.
    ThreadPolicyScope previousNotifier = ThreadPolicyScope.replaceNotifier(viewHelper);
    ThreadPolicyScope.registerListener(this);
    settingsStore = GeneralStore.getInstance(getActivity());
    dataSource = BluetoothHelper_.getInstance(getActivity());
    super.onCreate(savedInstanceState);
    ThreadPolicyScope.replaceNotifier(previousNotifier);
  }
  
  public final View findViewById(int id)
  {
    // Null before onCreateView and after onDestroyView.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle)
  {
    // The superclass view takes precedence; the layout is the fallback, not attached here.
    rootView = super.onCreateView(inflater, viewgroup, bundle);
    if (rootView == null) {
    	rootView = inflater.inflate(R.layout.devices_panel, viewgroup, false);
    }
    return rootView;
  }
  
  public final void onDestroyView()
  {
    // Cleared before super so teardown lookups return null.
    rootView = null;
    super.onDestroyView();
  }
  
  public final void onViewCreated(View view, Bundle bundle)
  {
    // rootView is already set at this point, so the lookups in onViewChanged can succeed.
    super.onViewCreated(view, bundle);
    viewHelper.notifyViewChanged(this);
  }
  
  public static DevicePanelBuilder newBuilder()
  {
    return new DevicePanelBuilder();
  }
  
  /**
   * Lookup order does not matter; all must be assigned before handlePacket runs. A view missing
   * from the layout leaves its field null.
   */
  public final void onViewChanged(ViewHolder bsHolder)
  {
    dpkvSignal = ((SignalView)bsHolder.findViewById(R.id.signalDPKV));
    workSignal = ((SignalView)bsHolder.findViewById(R.id.signalWork));
    activeModeSignal = ((SignalView)bsHolder.findViewById(R.id.signalActiveMode));
    accelView = ((DeviceView)bsHolder.findViewById(R.id.DeviceAccel));
    dadAdcView = ((AdcView)bsHolder.findViewById(R.id.adcDAD));
    out5Signal = ((SignalView)bsHolder.findViewById(R.id.signalOut5));
    octanView = ((DeviceView)bsHolder.findViewById(R.id.DeviceOktan));
    mapSignal = ((SignalView)bsHolder.findViewById(R.id.signalMAP));
    tempView = ((DeviceView)bsHolder.findViewById(R.id.DeviceTmp));
    uozView = ((DeviceView)bsHolder.findViewById(R.id.DeviceUOZ));
    rpmSignal = ((SignalView)bsHolder.findViewById(R.id.signalRPM));
    dtAdcView = ((AdcView)bsHolder.findViewById(R.id.adcDT));
    knockSignal = ((SignalView)bsHolder.findViewById(R.id.signalKnock));
    uozSignal = ((SignalView)bsHolder.findViewById(R.id.signalUOZ));
    voltageView = ((DeviceView)bsHolder.findViewById(R.id.DeviceVolt));
    ephhSignal = ((SignalView)bsHolder.findViewById(R.id.signalEPHH));
    out3Signal = ((SignalView)bsHolder.findViewById(R.id.signalOut3));
    flowView = ((DeviceView)bsHolder.findViewById(R.id.DeviceFlow));
    tpsAdcView = ((AdcView)bsHolder.findViewById(R.id.adcTPS));
    accumulatorView = ((DeviceView)bsHolder.findViewById(R.id.DeviceNakopl));
    uiAdcView = ((AdcView)bsHolder.findViewById(R.id.adcUI));
    rpmView = ((DeviceView)bsHolder.findViewById(R.id.DeviceRPM));
    out4Signal = ((SignalView)bsHolder.findViewById(R.id.signalOut4));
    knockAdcView = ((AdcView)bsHolder.findViewById(R.id.adcKnock));
    // Called last, once every view field is set.
    refreshIfVisible();
  }
  
}
