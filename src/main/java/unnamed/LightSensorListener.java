/*
 * Listens to the light sensor and calls a callback only when the reading changes. start registers
 * at normal delay, and stop unregisters and clears the registered flag. The sensor manager must be
 * assigned before start.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LightSensorListener implements SensorEventListener, Toggleable {
	Context context;
	public SensorManager sensorManager = null;
	public boolean registered;
	/**
	 * Starts at 0, so a first reading of 0 triggers no callback.
	 */
	private float lastValue;
	private float currentValue;
	protected ValueCallback callback;
	public LightSensorListener() {
	}

	@Override
	public final boolean start() {
		registered = sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT),
				SensorManager.SENSOR_DELAY_NORMAL);
		return registered;
	}
	
	@Override
	public final boolean stop() {
		if (registered) {
			registered = !registered;
			sensorManager.unregisterListener(this);
		}
		return true;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
			currentValue = event.values[0];
		}
		// The comparison runs for any event, but currentValue only changes on light events, so
		// other sensor events never fire the callback.
		if (currentValue != lastValue){
			lastValue = currentValue;
			if (callback != null){
				callback.onValueChanged(lastValue);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	
	/**
	 * Replaces any earlier callback; null stops notifications.
	 */
	public final void setListener(final ValueCallback callback){
		this.callback = callback;
	}
}
