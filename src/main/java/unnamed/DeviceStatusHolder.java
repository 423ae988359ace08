/*
 * Subclass of DeviceStatus that keeps a Context and exposes a public static instance slot, which
 * this class never assigns.
 */
package unnamed;

import android.content.Context;

public final class DeviceStatusHolder extends DeviceStatus {
	public static DeviceStatusHolder instance;

	private Context context;

	public DeviceStatusHolder(Context context) {
		super();
		this.context = context;
	}
}
