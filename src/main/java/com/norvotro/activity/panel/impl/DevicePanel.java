/*
 * Shows one decoded device status on a dashboard of gauges, ADC meters and signal views. The view
 * fields are empty here and are assigned by the subclass once the layout exists, so handlePacket
 * needs that binding to have happened first. Each handlePacket call overwrites every gauge and
 * signal flag. It then picks a caption and color for the active-table signal and the work-mode
 * signal from the packet's codes. Reset, save and restore do nothing, and the title comes from a
 * string resource when a host activity is attached.
 */
package com.norvotro.activity.panel.impl;

import android.graphics.Color;

import com.norvotro.R;
import com.norvotro.activity.panel.AbstractViewPacketPanel;
import com.norvotro.component.surface.adc.AdcView;
import com.norvotro.component.surface.device.DeviceView;
import com.norvotro.component.surface.signal.SignalView;

import unnamed.DeviceStatus;
import unnamed.TestMode;
import unnamed.WorkMode;

public class DevicePanel extends AbstractViewPacketPanel
{
  protected AdcView dadAdcView;
  protected DeviceView accumulatorView;
  protected DeviceView flowView;
  /**
   * Fixed key that this panel reports through getPanelKey.
   */
  private final String panelKey = "DEVICE_PANEL";
  protected AdcView dtAdcView;
  protected DeviceView octanView;
  protected SignalView dpkvSignal;
  protected SignalView activeModeSignal;
  protected SignalView rpmSignal;
  protected AdcView tpsAdcView;
  protected SignalView workSignal;
  protected DeviceView tempView;
  protected SignalView mapSignal;
  protected SignalView out4Signal;
  protected DeviceView accelView;
  protected SignalView uozSignal;
  protected DeviceView voltageView;
  protected AdcView knockAdcView;
  protected DeviceView uozView;
  protected SignalView ephhSignal;
  protected SignalView knockSignal;
  protected SignalView out3Signal;
  protected AdcView uiAdcView;
  protected DeviceView rpmView;
  protected SignalView out5Signal;

  public final void refreshIfVisible()
  {
    super.refreshIfVisible();
  }

  /**
   * Left empty: the panel keeps no state between packets beyond what its views show.
   */
  public final void onPacketsReset()
  {
  }

  public final void handlePacket(DeviceStatus device_status)
  {
    // Most readings are cast to float before they reach the view's scale setter; the smoothed RPM
    // and the acceleration delta are passed without a cast.
    rpmView.setRenderScale(device_status.smoothedRpm);
    uozView.setRenderScale((float)device_status.getAdvanceAngle());
    octanView.setRenderScale((float)device_status.getOctane());
    flowView.setRenderScale((float)device_status.getFlow());
    tempView.setRenderScale((float)device_status.getRawSensorE());
    accelView.setRenderScale(device_status.accelDelta);
    voltageView.setRenderScale((float)device_status.voltage);
    accumulatorView.setRenderScale((float)device_status.accumulationTime);
    dtAdcView.setRenderScale((float)device_status.getRawSensorB());
    tpsAdcView.setRenderScale((float)device_status.getRawSensorC());
    dadAdcView.setRenderScale((float)device_status.getRawSensorA());
    knockAdcView.setRenderScale((float)device_status.getRawSensorD());
    uiAdcView.setRenderScale((float)device_status.getRawSensorF());
    // Each signal flag from the packet goes straight to the matching signal view.
    rpmSignal.setThreadEnabled(device_status.rpmSignal);
    knockSignal.setThreadEnabled(device_status.knockSignal);
    uozSignal.setThreadEnabled(device_status.uozSignal);
    mapSignal.setThreadEnabled(device_status.mapSignal);
    dpkvSignal.setThreadEnabled(device_status.dpkvSignal);
    ephhSignal.setThreadEnabled(device_status.ephhSignal);
    out3Signal.setThreadEnabled(device_status.out3Signal);
    out4Signal.setThreadEnabled(device_status.out4Signal);
    out5Signal.setThreadEnabled(device_status.out5Signal);
    // Codes 0 to 3 select one of four table captions, all in the same activeTable color; for
    // example, code 2 shows the Petrol2String caption. Any other code leaves the signal as the
    // previous packet set it.
    switch (device_status.activeTable)
    {
    default:
        break;
    case 0:
        activeModeSignal.updateSignal(getResources().getColor(R.color.activeTable), getResources().getString(R.string.Petrol1String));
        break;
    case 1:
        activeModeSignal.updateSignal(getResources().getColor(R.color.activeTable), getResources().getString(R.string.LPG1String));
        break;
    case 2:
        activeModeSignal.updateSignal(getResources().getColor(R.color.activeTable), getResources().getString(R.string.Petrol2String));
        break;
    case 3:
        activeModeSignal.updateSignal(getResources().getColor(R.color.activeTable), getResources().getString(R.string.LPG2String));
        break;
    }
    // A work mode not matched below returns without touching the work signal, so the signal keeps
    // its last state.
    switch (WorkMode.fromCode(device_status.workMode))
    {
    default:
      return;
    case wmIddle:
      workSignal.updateSignal(getResources().getColor(R.color.work_mode_iddle), getResources().getString(R.string.workModeIddle));
      return;
    case wmStart:
      // Framework colors, unlike the resource colors used elsewhere.
      workSignal.updateSignal(Color.RED, getResources().getString(R.string.workModeStart));
      return;
    case wmWork:
      workSignal.updateSignal(Color.YELLOW, getResources().getString(R.string.workModeWork));
      return;
    // In stop mode the test mode picks the caption, and each listed test mode is drawn in green.
    case wmStop:
      switch (TestMode.fromCode(device_status.testMode))
      {
      case tmForcedAngle:
        workSignal.updateSignal(Color.GREEN, getResources().getString(R.string.testModeForcedAngle));
        return;
      case tmAnalyzer:
        workSignal.updateSignal(Color.GREEN, getResources().getString(R.string.testModeAnalyzer));
        return;
      case tmCylinder:
        workSignal.updateSignal(Color.GREEN, getResources().getString(R.string.testModeCylinder));
        return;
      case tmInfoPacketGenerator:
        workSignal.updateSignal(Color.GREEN, getResources().getString(R.string.testModeInfoPacketGenerator));
        return;
      case tmSparkDryer:
        workSignal.updateSignal(Color.GREEN, getResources().getString(R.string.testModeSparkDryer));
        return;
      case tmTach:
        workSignal.updateSignal(Color.GREEN, getResources().getString(R.string.testModeTach));
        return;
      case tmAutoOscillations:
        workSignal.updateSignal(Color.GREEN, getResources().getString(R.string.testModeAutoOscillations));
        return;
      }
      // Reached only in stop mode with a test mode not listed above; the signal then takes the
      // signal_off color and the generic workMode caption.
      workSignal.updateSignal(getResources().getColor(R.color.signal_off), getResources().getString(R.string.workMode));
    }
  }

  public final void restoreState()
  {
  }

  public final void saveState()
  {
  }

  public final String getTitle()
  {
    // With no host activity attached, an empty title is returned instead of reading resources.
    if (hostActivity != null){
      return hostActivity.getResources().getString(R.string.device);
    }else return "";
  }

  public final String getPanelKey()
  {
    return panelKey;
  }
}
