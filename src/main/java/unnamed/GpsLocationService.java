package unnamed;

import android.content.Context;

public final class GpsLocationService extends GpsLocationProvider {
	private static GpsLocationService instance;

	private Context context6;

	private GpsLocationService(Context context) {
		context6 = context;
	}

	/**
	 * Singleton. It uses the shared LocationDataHolder, which is created here if it does not exist
	 * yet.
	 */
	public static GpsLocationService getInstance(Context context) {
		if (instance == null) {
			ThreadPolicyScope policy = ThreadPolicyScope.swap(null);
			instance = new GpsLocationService(context.getApplicationContext());
			instance.context = instance.context6;
			// The nested scope is put back before the outer one, so scopes unwind in reverse
			// order.
			if (LocationDataHolder.instance == null) {
				ThreadPolicyScope holderPolicy = ThreadPolicyScope.swap(null);
				LocationDataHolder.instance = new LocationDataHolder(instance.context6.getApplicationContext());
				ThreadPolicyScope.swap(holderPolicy);
			}
			// data must be assigned before the instance is handed out, because getData
			// dereferences it.
			instance.data = LocationDataHolder.instance;
			instance.initLocations();
			ThreadPolicyScope.swap(policy);
		}
		return instance;
	}
}
