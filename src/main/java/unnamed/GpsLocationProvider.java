/*
 * Collects GPS fixes from the Android LocationManager and publishes speed and distance into a
 * shared LocationData. A subclass must set context and data and call initLocations before start
 * can register for updates. onLocationChanged then fills data and raises updated, and
 * getUpdatedData hands data out once per fix, resetting it to its empty markers when GPS is off or
 * nothing new arrived.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/*
 * Класс обеспечивает работу c GPS приёмником для сбора данных
 */
public class GpsLocationProvider implements
		LocationListener, Toggleable {

	/**
	 * Set by each accepted fix and cleared when a reader takes the data.
	 */
	public boolean updated;

	protected LocationData data;

	protected Context context;

	protected LocationCallback callback;

	float   speed;
	float   distance;

	private final String providerName;
	private final float minDistance;
	private final long minTime;
	private LocationManager locationManager;
	private Location currentLocation;
	private Location previousLocation;

	public GpsLocationProvider() {
		providerName = "MAYA_PROVIDER";
		minDistance = 0.0f;
		// Zero time and zero distance ask for every update the provider delivers.
		minTime = 0l;
	}

	public final ByteTransport getData() {
		// Unlike getUpdatedData, this returns the last values even when no new fix came, only
		// marking them as read.
		if (isGpsEnabled()) {
				updated = false;
		} else {
			data.reset();
		}
		return data;
	}

	public final ByteTransport getUpdatedData() {
		if (isGpsEnabled() && updated) {
				updated = false;
		} else {
			data.reset();
		}
		return data;
	}


	/**
	 * context must already be set. Both locations start reset (no provider), which marks that no
	 * fix has come yet.
	 */
	protected final void initLocations() {
		// Получение ссылки на системный сервис
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		currentLocation = new Location(providerName);
		currentLocation.reset();
		previousLocation = new Location(providerName);
		previousLocation.reset();
	}

	@Override
	public final boolean start()
	{
		// проверяем доступность gps
		if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, this.minTime, this.minDistance, this);
		}

		// Reports whether the GPS provider is enabled, whether or not updates were requested just
		// now; false while locationManager is null, as before initLocations.
		return isGpsEnabled();
	}

	public final boolean isGpsEnabled()
	{
		return (locationManager != null) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}


	@Override
	public final boolean stop() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		// False only while locationManager is null.
		return (locationManager != null);
	}


	@Override
	public void onLocationChanged(Location location) {

		// Fixes from other providers are ignored.
		if (location != null && location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
			// Save current location (the first fix has none yet: its distance is measured from itself)
			previousLocation.set(currentLocation.getProvider() != null ? currentLocation : location);
			currentLocation.set(location);

			// Calc speed and distance
			this.speed = location.getSpeed();
			this.distance = currentLocation.distanceTo(previousLocation);

			if (callback != null) {
				Float.valueOf(this.speed);
				Float.valueOf(this.speed > 0.0f ? this.distance : 0.0f);
			}
			// Distance counts only while moving: a 3 m jitter at speed 0 is stored as 0.
			data.distance = (this.speed > 0.0f? this.distance: 0.0f);
			data.speed = this.speed;
			data.location = location;
			AppLog.debug("MaYa", "cahat: " + Float.toString(speed) + "   / " + Float.toString(distance));
			updated = true;
		}
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}


	@Override
	public void onProviderEnabled(String provider) {
	}


	@Override
	public void onProviderDisabled(String provider) {
	}
}
