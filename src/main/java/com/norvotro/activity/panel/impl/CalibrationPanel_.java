/*
 * Binds a calibration panel to its layout and gives it resource strings and shared singletons. It
 * also moves two base-class operations onto the main thread. onCreate swaps in this panel's view
 * notifier, fills the string and singleton fields, and only then runs the base onCreate.
 * onCreateView keeps the root view, and onViewCreated fires onViewChanged, which finds each widget
 * by id, attaches the slider listener and builds the chart. Incoming packets and calibration
 * selections are posted to a main-looper handler, and the posted runnables reach the base
 * implementation through the static invoke methods.
 */
package com.norvotro.activity.panel.impl;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.norvotro.R;
import com.norvotro.component.spinnerView.SpinnerWithView;
import com.norvotro.component.valueView.BooleanValueWithView;
import com.norvotro.component.valueView.ValueWithView;
import com.norvotro.component.verticalSeekBar.VerticalSeekBar;

import unnamed.ControllerFactory;
import unnamed.CalibrationFlowSliderListener;
import unnamed.CalibrationPacketRunnable;
import unnamed.CalibrationPanelBuilder;
import unnamed.CalibrationSelectRunnable;
import unnamed.AppConfigFlags;
import unnamed.ItemRegistry;
import unnamed.DeviceParameterStorage;
import unnamed.HexCounterSingleton;

public final class CalibrationPanel_
  extends CalibrationPanel
  implements HasViews, OnViewChangedListener
{
  /**
   * Collects this panel as a listener during onCreate, so that onViewCreated can notify it once
   * the view exists.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posted work runs on the UI thread whichever thread called in.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  private View rootView;
  
  // Lets the posted runnable reach the superclass implementation.
  public static void invokeSuperOnPacketReceived(CalibrationPanel_ panel, double firstValue, int index, byte status, double secondValue)
  {
    panel.superOnPacketReceived(firstValue, index, status, secondValue);
  }
  
  // Lets the posted runnable reach the superclass implementation.
  public static void invokeSuperSelectCalibration(CalibrationPanel_ panel, int position)
  {
    panel.superSelectCalibration(position);
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // The previous notifier is saved here and put back at the end, so the registration below
    // attaches only to this panel's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources res = getActivity().getResources();
    pageKey = res.getString(R.string.flow_in_calibration);
    penKey = res.getString(R.string.pen);
    onlineKey = res.getString(R.string.online);
    unitText = res.getString(R.string.calibration);
    settingsStore = AppConfigFlags.getInstance(getActivity());
    dataSource = ControllerFactory.getInstance(getActivity());
    packet = HexCounterSingleton.getInstance(getActivity());
    profiles = DeviceParameterStorage.getInstance(getActivity());
    calibrationData = ItemRegistry.getInstance(getActivity());
    // Runs after the fields are set, so the base onCreate can already use them.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @SuppressWarnings("unchecked")
  public final <T extends View> T internalFindViewById(int id)
  {
    // Before onCreateView or after onDestroyView there is no root, so every lookup returns null.
    if (rootView == null) {
      return null;
    }
    return (T) rootView.findViewById(id);
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle)
  {
    rootView = super.onCreateView(inflater, viewgroup, bundle);
    if (rootView == null) {
    	// Used only when the base class supplies no view; attachToRoot is false because the
    	// fragment's container adds the returned view itself.
    	rootView = inflater.inflate(R.layout.calibration_panel, viewgroup, false);
    }
    return rootView;
  }
  
  public final void onDestroyView()
  {
    // Cleared first, so lookups made after the view is gone return null instead of stale widgets.
    rootView = null;
    super.onDestroyView();
  }
  
  public final void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    viewHelper.notifyViewChanged(this);
  }
  
  public static CalibrationPanelBuilder newBuilder()
  {
    return new CalibrationPanelBuilder();
  }
  
  public final void onViewChanged(HasViews bsHolder)
  {
    chartContainer = ((LinearLayout)bsHolder.internalFindViewById(R.id.chartView));
    flowCaption = ((ValueWithView)bsHolder.internalFindViewById(R.id.flowCaption));
    penModeToggle = ((BooleanValueWithView)bsHolder.internalFindViewById(R.id.pen));
    xCaption = ((ValueWithView)bsHolder.internalFindViewById(R.id.xCaption));
    yCaption = ((ValueWithView)bsHolder.internalFindViewById(R.id.yCaption));
    flowSeekBar = ((VerticalSeekBar)bsHolder.internalFindViewById(R.id.flowSlider));
    calibrationSpinner = ((SpinnerWithView)bsHolder.internalFindViewById(R.id.calibrationName));
    onlineToggle = ((BooleanValueWithView)bsHolder.internalFindViewById(R.id.online));
    // The slider id is looked up again as a plain SeekBar; if the layout lacks it, no listener is
    // attached.
    SeekBar flowSlider = (SeekBar)bsHolder.internalFindViewById(R.id.flowSlider);
    if (flowSlider != null) {
      flowSlider.setOnSeekBarChangeListener(new CalibrationFlowSliderListener(this));
    }
    // Called last, after all widget fields are assigned.
    buildChart();
  }
  
  public final void onPacketReceived(double firstValue, int index, byte status, double secondValue)
  {
    // The packet values are handed to the runnable, which later calls the base onPacketReceived on
    // the UI thread.
    uiHandler.post(new CalibrationPacketRunnable(this, firstValue, index, status, secondValue));
  }
  
  public final void selectCalibration(int position)
  {
    uiHandler.post(new CalibrationSelectRunnable(this, position));
  }
  
  private void superOnPacketReceived(double firstValue, int index, byte status, double secondValue)
  {
    super.onPacketReceived(firstValue, index, status, secondValue);
  }
  
  private void superSelectCalibration(int position)
  {
    super.selectCalibration(position);
  }
  
}
