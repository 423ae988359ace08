/*
 * Shared LocationData singleton, created by GpsLocationService and keeping the application
 * context.
 */
package unnamed;

import android.content.Context;

public final class LocationDataHolder extends LocationData {
	static LocationDataHolder instance;

	private Context context;

	LocationDataHolder(Context context) {
		this.context = context;
	}
}
