package com.norvotro.activity.panel.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvotro.R;

import unnamed.BluetoothHelper_;
import unnamed.DeviceStatus;
import unnamed.GeneralStore;
import unnamed.Injectable;
import unnamed.SensorAutoLightListener;
import unnamed.SensorPanelBuilder;
import unnamed.SensorProvider;
import unnamed.SensorSeekBarListener;
import unnamed.SensorSlClickListener;
import unnamed.SensorStlClickListener;
import unnamed.SensorUpdateRunnable;
import unnamed.ThreadPolicyScope;
import unnamed.ViewHolder;

public final class SensorPanel_
  extends SensorPanel
  implements ViewHolder, Injectable
{
  private final ThreadPolicyScope viewHelper = new ThreadPolicyScope();
  /**
   * Main-looper handler: sensor updates reach the TextViews only on the UI thread.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  private View rootView;
  
  // Lets the posted runnable reach the superclass implementation.
  public static void invokeSuperUpdateValues(SensorPanel_ panel, DeviceStatus packet)
  {
    panel.superUpdateValues(packet);
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // Dependencies, including lightSensor, are injected before super.onCreate; refreshIfVisible
    // later needs lightSensor set.
    ThreadPolicyScope previousNotifier = ThreadPolicyScope.replaceNotifier(viewHelper);
    ThreadPolicyScope.registerListener(this);
    settingsStore = GeneralStore.getInstance(getActivity());
    dataSource = BluetoothHelper_.getInstance(getActivity());
    lightSensor = SensorProvider.getInstance(getActivity());
    super.onCreate(savedInstanceState);
    ThreadPolicyScope.replaceNotifier(previousNotifier);
  }
  
  public final View findViewById(int id)
  {
    // Null while no view exists, so the lookups in onViewChanged return null then.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle)
  {
    // Inflates the layout only if the superclass supplies no view; not attached here.
    rootView = super.onCreateView(inflater, viewgroup, bundle);
    if (rootView == null) {
    	rootView = inflater.inflate(R.layout.sensor_panel, viewgroup, false);
    }
    return rootView;
  }
  
  public final void onDestroyView()
  {
    // Cleared before super so lookups during teardown return null.
    rootView = null;
    super.onDestroyView();
  }
  
  public final void onViewCreated(View view, Bundle bundle)
  {
    // rootView exists by now, so the lookups in onViewChanged can succeed.
    super.onViewCreated(view, bundle);
    viewHelper.notifyViewChanged(this);
  }
  
  public static SensorPanelBuilder newBuilder()
  {
    return new SensorPanelBuilder();
  }
  
  /**
   * Each listener is attached only if the layout has that view.
   */
  public final void onViewChanged(ViewHolder bsHolder)
  {
    yText = ((TextView)bsHolder.findViewById(R.id.aY));
    lightText = ((TextView)bsHolder.findViewById(R.id.aLight));
    distanceText = ((TextView)bsHolder.findViewById(R.id.aDistance));
    forceText = ((TextView)bsHolder.findViewById(R.id.aForce));
    xText = ((TextView)bsHolder.findViewById(R.id.aX));
    zText = ((TextView)bsHolder.findViewById(R.id.aZ));
    speedText = ((TextView)bsHolder.findViewById(R.id.aSpeed));
    View stlView = bsHolder.findViewById(R.id.stl);
    if (stlView != null) {
    	stlView.setOnClickListener(new SensorStlClickListener(this));
    }
    View slView = bsHolder.findViewById(R.id.sl);
    if (slView != null) {
    	slView.setOnClickListener(new SensorSlClickListener(this));
    }
    CompoundButton autoLightButton = (CompoundButton)bsHolder.findViewById(R.id.autolight);
    if (autoLightButton != null) {
    	autoLightButton.setOnCheckedChangeListener(new SensorAutoLightListener(this));
    }
    SeekBar seekBar = (SeekBar)bsHolder.findViewById(R.id.seekBar);
    if (seekBar != null) {
    	seekBar.setOnSeekBarChangeListener(new SensorSeekBarListener(this));
    }
    // Last, because it starts light updates that write to lightText.
    refreshIfVisible();
  }
  
  public final void updateValues(DeviceStatus packet)
  {
    // The packet reference is posted, not its values; the superclass reads it later on the UI
    // thread.
    uiHandler.post(new SensorUpdateRunnable(this, packet));
  }
  
  private void superUpdateValues(DeviceStatus packet)
  {
    super.updateValues(packet);
  }

}
