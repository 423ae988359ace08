/*
 * A plain class rather than an interface, and RegInfo takes it as its listener. onKeyEntered
 * forwards the key to bluetoothService.validateAndStoreKey and discards the boolean result.
 */
package unnamed;

import com.norvotro.activity.Main;

/**
 * Hands the key typed in the registration dialog to the controller's key check.
 */
public final class RegistrationListener {
	final Main activity;

	public RegistrationListener(Main activity) {
		this.activity = activity;
	}

	public final void onKeyEntered(String key) {
		this.activity.bluetoothService.validateAndStoreKey(key);
	}
}
