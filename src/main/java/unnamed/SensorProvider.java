/*
 * Lazily creates the single light-sensor listener around the application context and hands it the
 * system SensorManager; later calls return that instance.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SensorProvider extends LightSensorListener {
	private static SensorProvider instance;

	private Context appContext;

	private SensorProvider(Context context) {
		appContext = context;
	}

	public static SensorProvider getInstance(Context context) {
		if (instance == null) {
			// The view-change notifier is held at null while the instance is built, then restored.
			OnViewChangedNotifier policy = OnViewChangedNotifier.replaceNotifier(null);

			instance = new SensorProvider(context.getApplicationContext());
			instance.context = instance.appContext;
			instance.sensorManager = (SensorManager) instance.context.getSystemService(Context.SENSOR_SERVICE);

			OnViewChangedNotifier.replaceNotifier(policy);
		}
		return instance;
	}
}
