/*
 * Builds the one accelerometer listener on the application context and gives it the system sensor
 * manager and three fresh samples, so it is ready for start.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;
import android.hardware.SensorManager;

public final class SharedAccelerometerListener extends AccelerometerListener {
	private static SharedAccelerometerListener instance;
	private Context appContext;
	private SharedAccelerometerListener(Context context){
		this.appContext = context;
	}
	
	public static SharedAccelerometerListener getInstance(Context context){
		if (instance == null){
			final OnViewChangedNotifier policyScope = OnViewChangedNotifier.replaceNotifier(null);
			instance = new SharedAccelerometerListener(context.getApplicationContext());
			instance.context = instance.appContext;
			// start needs sensorManager and onSensorChanged writes into sample, so both are set
			// here before the instance is returned.
			instance.sensorManager = (SensorManager) instance.context.getSystemService(Context.SENSOR_SERVICE);
			instance.buffer = new AccelerationSample();
			instance.sample = new AccelerationSample();
			instance.tempSample = new AccelerationSample();
			OnViewChangedNotifier.replaceNotifier(policyScope);
		}
		return instance;
	}
}
