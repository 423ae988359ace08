/*
 * Lazily builds the single GPS provider around the application context, gives it one shared
 * LocationDataHolder as its data, and returns the same instance on later calls.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GpsLocationService extends GpsLocationProvider {
	private static GpsLocationService instance;

	private Context appContext;

	private GpsLocationService(Context context) {
		appContext = context;
	}

	public static GpsLocationService getInstance(Context context) {
		if (instance == null) {
			// The current view-change notifier is swapped for null during construction and
			// restored at the end.
			OnViewChangedNotifier policy = OnViewChangedNotifier.replaceNotifier(null);
			instance = new GpsLocationService(context.getApplicationContext());
			// context must be set before initLocations, which fetches the location service through
			// it.
			instance.context = instance.appContext;
			if (LocationDataHolder.instance == null) {
				OnViewChangedNotifier holderPolicy = OnViewChangedNotifier.replaceNotifier(null);
				LocationDataHolder.instance = new LocationDataHolder(instance.appContext.getApplicationContext());
				OnViewChangedNotifier.replaceNotifier(holderPolicy);
			}
			instance.data = LocationDataHolder.instance;
			instance.initLocations();
			OnViewChangedNotifier.replaceNotifier(policy);
		}
		return instance;
	}
}
