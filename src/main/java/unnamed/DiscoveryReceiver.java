/*
 * Drives the discovery-to-connection cycle. When the target's address is found, it sets
 * deviceFound and cancels discovery. The resulting ACTION_DISCOVERY_FINISHED then starts reading,
 * while a finish without a find restarts discovery. A dropped ACL link clears the flag and
 * restarts discovery, so the cycle repeats.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DiscoveryReceiver extends BroadcastReceiver {
    final BaseBluetoothConnection connection;

    DiscoveryReceiver(BaseBluetoothConnection connection) {
        super();
        this.connection = connection;
    }

    public final void onReceive(Context source, Intent receivedIntent) {
        String action = receivedIntent.getAction();
        AppLog.verbose("MaYa", action);
        // Acts only once the adapter confirms discovery has stopped.
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) && !this.connection.getAdapter().isDiscovering()) {

            if (!this.connection.deviceFound) {
                this.connection.getAdapter().startDiscovery();
            } else {
                AppLog.verbose("MaYa", "запускаем чтение");
                this.connection.startReading();
            }
        }

        // Devices are matched by address, and only while a target device is set.
        if (BluetoothDevice.ACTION_FOUND.equals(action) && this.connection.getTargetDevice() != null) {
            BluetoothDevice device = receivedIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (this.connection.getTargetDevice().getAddress().equals(device.getAddress())) {
                AppLog.verbose("MaYa", device.getName() + " - " + device.getAddress());
                this.connection.deviceFound = true;
                this.connection.getAdapter().cancelDiscovery();
            } else {
                AppLog.verbose("MaYa", "нашли фуфло");
            }
        }

        // Any ACL disconnect, from whichever device, restarts the search for the target.
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            this.connection.deviceFound = false;
            this.connection.getAdapter().startDiscovery();
        }

    }
}
