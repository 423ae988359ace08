/*
 * Turns power events into connection toggles on Main. This happens only when
 * stateStore.isAdvancedEnabled() returns true and connectMenuItem is not null. The item's checked
 * state is checked in both directions, so a repeated event never toggles twice.
 */
package unnamed;

import com.norvotro.activity.Main;

/**
 * Connects when power comes and disconnects when it goes, if the autoconnect-on-battery setting is
 * on. The start/stop item's checked state says whether a connection is on.
 */
public final class BatteryConnectListener implements PowerConnectionListener {
	final Main activity;

	public BatteryConnectListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onPowerConnected() {
		// A null connectMenuItem drops the event; nothing queues it for later.
		if (this.activity.stateStore.isAdvancedEnabled() && this.activity.connectMenuItem != null && !this.activity.connectMenuItem.isChecked()) {
			this.activity.toggleConnection(this.activity.connectMenuItem);
		}
	}

	@Override
	public final void onPowerDisconnected() {
		if (this.activity.stateStore.isAdvancedEnabled() && this.activity.connectMenuItem != null && this.activity.connectMenuItem.isChecked()) {
			this.activity.toggleConnection(this.activity.connectMenuItem);
		}
	}
}
