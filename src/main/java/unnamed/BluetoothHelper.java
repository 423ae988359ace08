/*
 * The contract Main, the panels and the sliding menu use to drive the controller: link setup,
 * parameter and calibration transfers, raw sends, registration and device choice. Most methods
 * return void, so their outcomes reach callers only through the Observers registered with
 * addObserver.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.LinkedList;
import java.util.Observer;

/**
 * The controller as Main, the panels and the sliding menu see it. Observers receive
 * SettingMessage objects whose type is one of the ConnectionMode codes.
 */
public interface BluetoothHelper {
    /** Start of every frame, both ways. */
    byte[] PACKET_HEADER = BluetoothConnection.HEADER;

    void initialize();

    BluetoothAdapter getAdapter();

    /** Starts discovery; the link opens when the chosen device is found. */
    boolean connect();

    /** Closes the link. */
    boolean disconnect();

    /** Switches the test mode off. */
    void stop();

    void readParameters();

    void writeParameters();

    void readCalibration();

    void writeCalibration();

    /** Sends the quick settings (table, octane) from the sliding menu. */
    void sendSettingsUpdate();

    /**
     * value is a 16-bit short. ParametersChangeListener passes a test mode and its value through
     * here.
     */
    void sendCommandWithValue(byte command, short value);

    void sendBytes(byte[] data);

    String getRegistrationInfo();

    /**
     * RegistrationListener calls this and ignores the boolean it returns.
     */
    boolean validateAndStoreKey(String key);

    void setRecording(boolean recording);

    BluetoothDevice findDevice(String address);

    void setDevice(BluetoothDevice device);

    BluetoothDevice getDevice();

    /** Bonded devices as BluetoothDeviceItem. */
    LinkedList getScannedDevices();

    void addObserver(Observer observer);

    void deleteObserver(Observer observer);
}
