package unnamed;

import android.content.Context;
import android.hardware.SensorManager;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SensorProvider extends LightSensorListener {
	private static SensorProvider instance;

	private Context context5;

	private SensorProvider(Context context) {
		context5 = context;
	}

	/**
	 * Created once with the application context. sensorManager is fetched only after context is
	 * set, because it is read from it.
	 */
	public static SensorProvider getInstance(Context context) {
		if (instance == null) {
			OnViewChangedNotifier policy = OnViewChangedNotifier.replaceNotifier(null);

			instance = new SensorProvider(context.getApplicationContext());
			instance.context = instance.context5;
			instance.sensorManager = (SensorManager) instance.context.getSystemService(Context.SENSOR_SERVICE);

			OnViewChangedNotifier.replaceNotifier(policy);
		}
		return instance;
	}
}
