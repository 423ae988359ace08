/*
 * Binds the sensor panel to its layout, gives it the settings store, data source and light sensor
 * provider, and moves packet display onto the UI thread. onViewChanged assigns the seven text
 * views and attaches click, check and seek listeners to whichever of those controls exist. It then
 * refreshes the panel, which resets the offsets and registers the light callback. The base
 * handlePacket calls updateValues, and this class overrides updateValues to post a runnable. So
 * each packet is shown on the main looper, through the static invoke method and the private call
 * into the base implementation.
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
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvotro.R;

import unnamed.ControllerFactory;
import unnamed.DeviceStatus;
import unnamed.AppConfigFlags;
import unnamed.SensorAutoLightListener;
import unnamed.SensorPanelBuilder;
import unnamed.SensorProvider;
import unnamed.SensorSeekBarListener;
import unnamed.SensorSlClickListener;
import unnamed.SensorStlClickListener;
import unnamed.SensorUpdateRunnable;

public final class SensorPanel_
  extends SensorPanel
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  /**
   * Main-looper handler, so the text views are written on the UI thread even when packets arrive
   * on another thread.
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
    // The notifier swap limits listener registration to this panel, and the old notifier is
    // restored after the base onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    settingsStore = AppConfigFlags.getInstance(getActivity());
    dataSource = ControllerFactory.getInstance(getActivity());
    // Must be set before onViewChanged, whose refresh calls setListener on it.
    lightSensor = SensorProvider.getInstance(getActivity());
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
    	// Inflates the sensor layout only when the base class returns no view.
    	rootView = inflater.inflate(R.layout.sensor_panel, viewgroup, false);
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
  
  public static SensorPanelBuilder newBuilder()
  {
    return new SensorPanelBuilder();
  }
  
  public final void onViewChanged(HasViews bsHolder)
  {
    yText = ((TextView)bsHolder.internalFindViewById(R.id.aY));
    lightText = ((TextView)bsHolder.internalFindViewById(R.id.aLight));
    distanceText = ((TextView)bsHolder.internalFindViewById(R.id.aDistance));
    forceText = ((TextView)bsHolder.internalFindViewById(R.id.aForce));
    xText = ((TextView)bsHolder.internalFindViewById(R.id.aX));
    zText = ((TextView)bsHolder.internalFindViewById(R.id.aZ));
    speedText = ((TextView)bsHolder.internalFindViewById(R.id.aSpeed));
    // Each control is optional: a null lookup just skips its listener.
    View stlView = bsHolder.internalFindViewById(R.id.stl);
    if (stlView != null) {
    	stlView.setOnClickListener(new SensorStlClickListener(this));
    }
    View slView = bsHolder.internalFindViewById(R.id.sl);
    if (slView != null) {
    	slView.setOnClickListener(new SensorSlClickListener(this));
    }
    CompoundButton autoLightButton = (CompoundButton)bsHolder.internalFindViewById(R.id.autolight);
    if (autoLightButton != null) {
    	autoLightButton.setOnCheckedChangeListener(new SensorAutoLightListener(this));
    }
    SeekBar seekBar = (SeekBar)bsHolder.internalFindViewById(R.id.seekBar);
    if (seekBar != null) {
    	seekBar.setOnSeekBarChangeListener(new SensorSeekBarListener(this));
    }
    // Runs after all the text views are bound, since the light callback writes to lightText.
    refreshIfVisible();
  }
  
  public final void updateValues(DeviceStatus packet)
  {
    // Returns at once; the base updateValues runs later on the UI thread.
    uiHandler.post(new SensorUpdateRunnable(this, packet));
  }
  
  private void superUpdateValues(DeviceStatus packet)
  {
    super.updateValues(packet);
  }

}
