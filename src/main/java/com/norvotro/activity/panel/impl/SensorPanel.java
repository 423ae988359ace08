/*
 * Shows accelerometer, force, speed and distance readings from each device packet, and ties screen
 * brightness to the phone's light sensor. handlePacket passes the packet to updateValues, which
 * rounds the values to two decimals and writes them to the text views. When the panel refreshes,
 * it resets the offsets and registers itself as the light sensor callback. Each lux reading is
 * then scaled by the sensor's maximum range, which updateMaxRange fills in and stopLightSensor
 * sets back to zero.
 */
package com.norvotro.activity.panel.impl;

import android.hardware.Sensor;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvotro.R;
import com.norvotro.activity.panel.AbstractViewPacketPanel;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.DeviceStatus;
import unnamed.LightSensorListener;
import unnamed.ValueCallback;

public class SensorPanel extends AbstractViewPacketPanel
  implements ValueCallback
{
  protected TextView lightText;
  protected TextView distanceText;
  protected TextView forceText;
  protected TextView xText;
  protected TextView zText;
  protected TextView yText;
  protected TextView speedText;
  protected LightSensorListener lightSensor;
  private final String panelKey = "SENSOR_PANEL";
  /**
   * Zero until updateMaxRange succeeds, and set back to zero by stopLightSensor.
   */
  private float maxRange;
  private float offsetX;
  private float offsetY;
  private float offsetZ;
  private float valueX;
  private float valueY;
  private float valueZ;
  private float offsetForce;
  private float force;
  private float speed;
  private float distance;
  
  public final void refreshIfVisible()
  {
    super.refreshIfVisible();
    resetOffsets();
    lightSensor.setListener(this);
  }
  
  public final void onPacketsReset()
  {
    resetOffsets();
  }
  
  public final void handlePacket(DeviceStatus packet)
  {
    updateValues(packet);
  }
  
  public final void onValueChanged(float lux)
  {
    lightText.setText(Float.toString(lux));
    // Divides by a tenth of the maximum range: with a range of 10000, 500 lux gives a brightness
    // of 0.5.
    setScreenBrightness(lux / (maxRange / 10.00F));
  }
  
  public final void restoreState(){};

  public final void saveState(){};
  
  /**
   * Only the axis offsets and the speed are cleared; offsetForce is left as it is.
   */
  private void resetOffsets()
  {
    offsetX = 0.00F;
    offsetY = 0.00F;
    offsetZ = 0.00F;
    speed = 0.00F;
  }
  
  public final void updateMaxRange()
  {
    if (lightSensor.start()) {
    	// Left unchanged when start() reports failure; if the listener is not registered, the
    	// range becomes 0.
    	maxRange = lightSensor.registered ? lightSensor.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT).getMaximumRange() : 0.00F;
    }
  }
  
  public final void stopLightSensor()
  {
    lightSensor.stop();
    maxRange = 0.00F;
  }
  
  protected void updateValues(DeviceStatus packet)
  {
    if (packet.timestamp != null) {
    	packet.timestamp.getTime();
    }
    force = packet.accelDelta;
    // Rounds to 2 places with HALF_DOWN: 1.235 becomes 1.23, 1.236 becomes 1.24.
    valueX = BigDecimal.valueOf(packet.accelX).setScale(2, RoundingMode.HALF_DOWN).floatValue();
    valueY = BigDecimal.valueOf(packet.accelY).setScale(2, RoundingMode.HALF_DOWN).floatValue();
    valueZ = BigDecimal.valueOf(packet.accelZ).setScale(2, RoundingMode.HALF_DOWN).floatValue();
    // String.format uses the default locale, so the decimal separator may be a comma.
    xText.setText("X : " +  String.format("%.2f",valueX - offsetX));
    yText.setText("Y : " +  String.format("%.2f",valueY - offsetY));
    zText.setText("Z : " +  String.format("%.2f",valueZ - offsetZ));
    forceText.setText("Force : " +  String.format("%.2f",force - offsetForce));
    // A speed below -1 skips the speed and distance update, so the last shown values
    // stay.
    if (packet.speed > -1.00F)
    {
      speed = BigDecimal.valueOf(packet.speed).setScale(2, RoundingMode.HALF_DOWN).floatValue();
      distance = BigDecimal.valueOf(packet.distance).setScale(2, RoundingMode.HALF_DOWN).floatValue();
      speedText.setText("Speed : " + String.format("%.2f",speed));
      distanceText.setText("Distance : " + String.format("%.2f",distance));
    }
  }
  
  public final String getTitle()
  {
    if (hostActivity != null) {
    	return hostActivity.getResources().getString(R.string.sensor);
    }
	return "";
  }
  
  public final String getPanelKey()
  {
    return panelKey;
  }
  
  public void setScreenBrightness(float brightness)
  {
    WindowManager.LayoutParams layoutParams = hostActivity.getWindow().getAttributes();
    // A negative value becomes -1, which tells the window to use the user's preferred brightness
    // instead of an override.
    if (brightness < 0.00F) {
    	layoutParams.screenBrightness = -1.00F;
    } else {
    	layoutParams.screenBrightness = brightness;
    }
    hostActivity.getWindow().setAttributes(layoutParams);
  }
  
  public final float getScreenBrightness()
  {
    try
    {
      // The system setting runs from 0 to 255, so dividing by 255 maps it to 0..1; for example,
      // 128 gives about 0.502. A missing setting yields 0.
      return Settings.System.getInt(hostActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.00F;
    }
    catch (android.provider.Settings.SettingNotFoundException ex) {
      return 0;
    }
  }
  
}
