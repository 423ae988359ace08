/*
 * Pairs a bonded device with its index in the list from getPairedDevices. toString joins the
 * device's name and address.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public final class BluetoothDeviceItem {
    public Integer index;
    public BluetoothDevice device;

    public BluetoothDeviceItem(BluetoothDevice device, Integer index) {
        this.device = device;
        this.index = index;
    }

    public final String toString() {
        return this.device.getName() + " " + this.device.getAddress();
    }
}
