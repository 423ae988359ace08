/*
 * Public contract for a Bluetooth connection, covering device lookup and selection, discovery,
 * sending, disconnecting and observer registration. HEADER is a fixed four-byte constant shared by
 * implementers.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.LinkedList;
import java.util.Observer;

public interface BluetoothConnection {
    byte[] HEADER = new byte[]{(byte) 85, (byte) 0, (byte) 170, (byte) 0};

    BluetoothDevice findDeviceByAddress(String address);

    void setupAdapter();

    void setTargetDevice(BluetoothDevice device);

    void send(byte[] data);

    void addObserver(Observer observer);

    BluetoothAdapter getAdapter();

    BluetoothDevice getTargetDevice();

    boolean startDiscovery();

    void deleteObserver(Observer observer);

    boolean disconnect();

    LinkedList getPairedDevices();
}
