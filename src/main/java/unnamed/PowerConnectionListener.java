/*
 * Two callbacks, one for each direction. BatteryConnectListener implements them to toggle Main's
 * connection.
 */
package unnamed;

/**
 * Told by BateryConnectReciver when external power is confirmed connected or disconnected.
 */
public interface PowerConnectionListener {
	void onPowerConnected();

	void onPowerDisconnected();
}
