package com.norvotro.activity.panel.impl;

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
  private final String tag = "DEVICE_PANEL";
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

  /**
   * Only delegates; final, so subclasses cannot change the refresh.
   */
  protected final void refreshIfVisible()
  {
    super.refreshIfVisible();
  }

  /**
   * Nothing to clear: every packet overwrites all the views below.
   */
  protected final void onPacketsReset()
  {
  }

  /**
   * Fields are read straight from the status object; the views must already be bound by
   * onViewChanged.
   */
  protected final void handlePacket(DeviceStatus device_status)
  {
    rpmView.setValue(device_status.rawSetpoint);
    uozView.setValue((float)device_status.getSecondVoltage());
    octanView.setValue((float)device_status.getFirstVoltage());
    flowView.setValue((float)device_status.getGain());
    tempView.setValue((float)device_status.getRawSensorE());
    accelView.setValue(device_status.rateD);
    voltageView.setValue((float)device_status.humidity);
    accumulatorView.setValue((float)device_status.pressure);
    dtAdcView.setValue((float)device_status.getRawSensorB());
    tpsAdcView.setValue((float)device_status.getRawSensorC());
    dadAdcView.setValue((float)device_status.getRawSensorA());
    knockAdcView.setValue((float)device_status.getRawSensorD());
    uiAdcView.setValue((float)device_status.getRawSensorF());
    rpmSignal.setThreadEnabled(device_status.relayOn);
    knockSignal.setThreadEnabled(device_status.lampOn);
    uozSignal.setThreadEnabled(device_status.cooling);
    mapSignal.setThreadEnabled(device_status.locked);
    dpkvSignal.setThreadEnabled(device_status.ready);
    ephhSignal.setThreadEnabled(device_status.alarmOn);
    out3Signal.setThreadEnabled(device_status.heaterOn);
    out4Signal.setThreadEnabled(device_status.fanOn);
    out5Signal.setThreadEnabled(device_status.pumpOn);
    // Only codes 0 to 3 change activeModeSignal; any other code leaves its previous text and
    // color.
    switch (device_status.statusC)
    {
    default:
        break;
    case 0:
        // The four cases share one color and differ only in the label.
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
    // Unmatched work modes return without touching workSignal, which keeps its last state.
    switch (WorkMode.fromCode(device_status.statusA))
    {
    default:
      return;
    case wmIddle:
      workSignal.updateSignal(getResources().getColor(R.color.work_mode_iddle), getResources().getString(R.string.workModeIddle));
      return;
    case wmStart:
      // Literal ARGB ints, unlike the resource colors used elsewhere.
      workSignal.updateSignal(-65536, getResources().getString(R.string.workModeStart));
      return;
    case wmWork:
      workSignal.updateSignal(-256, getResources().getString(R.string.workModeWork));
      return;
    case wmStop:
      // The inner switch has no default: any other test mode falls through to the signal_off state
      // below.
      switch (TestMode.fromCode(device_status.statusB))
      {
      case tmForcedAngle:
        workSignal.updateSignal(-16711936, getResources().getString(R.string.testModeForcedAngle));
        return;
      case tmAnalyzer:
        workSignal.updateSignal(-16711936, getResources().getString(R.string.testModeAnalyzer));
        return;
      case tmCylinder:
        workSignal.updateSignal(-16711936, getResources().getString(R.string.testModeCylinder));
        return;
      case tmInfoPacketGenerator:
        workSignal.updateSignal(-16711936, getResources().getString(R.string.testModeInfoPacketGenerator));
        return;
      case tmSparkDryer:
        workSignal.updateSignal(-16711936, getResources().getString(R.string.testModeSparkDryer));
        return;
      case tmTach:
        workSignal.updateSignal(-16711936, getResources().getString(R.string.testModeTach));
        return;
      case tmAutoOscillations:
        workSignal.updateSignal(-16711936, getResources().getString(R.string.testModeAutoOscillations));
        return;
      }
      workSignal.updateSignal(getResources().getColor(R.color.signal_off), getResources().getString(R.string.workMode));
    }
  }

  public final void onPanelShown()
  {
  }

  public final void onPanelHidden()
  {
  }

  public final String getTitle()
  {
    // Returns an empty string while the panel is not attached.
    if (hostActivity != null){
      return hostActivity.getResources().getString(R.string.device);
    }else return "";
  }

  public final String getPanelKey()
  {
    return "DEVICE_PANEL";
  }
}
