/*
 * An Observable manages an RFCOMM link to one chosen Bluetooth device. setupAdapter obtains the
 * default adapter and the broadcast filter. startDiscovery registers DiscoveryReceiver, which
 * calls startReading once the target is found. startReading connects the socket and runs the read
 * loop, which publishes SettingMessage notifications to observers: CONNECT, then DATA_RECEIVED for
 * each chunk, then DISCONNECT. send reaches writeBytes only while a socket and output stream are
 * open. outputStream is only reassigned inside synchronized(this), because the reading and writing
 * threads share it.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import java.util.UUID;

public class BaseBluetoothConnection extends Observable implements BluetoothConnection {
    private IntentFilter discoveryFilter;
    private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);
    Context context;
    protected Toggleable lifecycle;
    protected Toggleable callbacks;
    boolean deviceFound;
    /**
     * Counts connect attempts in connectSocket and caps them at five. startReading resets it to
     * zero.
     */
    byte retryCount;
    private BluetoothAdapter adapter = null;
    BluetoothDevice targetDevice = null;
    private BluetoothSocket socket = null;
    InputStream inputStream = null;
    private OutputStream outputStream = null;

    // Resets the retry counter, connects to the target device and reads from it, or reports the failure
    boolean startReading() {
        boolean started = true;
        this.retryCount = 0;
        // Connects only when no read loop holds a stream. An already open inputStream also takes
        // the error branch. runReadLoop blocks here unless a subclass runs it on another thread.
        if (this.inputStream == null && this.connectSocket(this.targetDevice, true) != null) {
            this.runReadLoop();
        } else {
            this.notifyState(new SettingMessage(ConnectionMode.CONNECT_ERROR, (Object) null));
            started = false;
        }
        return started;
    }

    public final void setupAdapter() {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.discoveryFilter = new IntentFilter();
        this.discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);
        this.discoveryFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        this.discoveryFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        this.discoveryFilter.addAction(BluetoothDevice.EXTRA_DEVICE);
        this.discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Discovery left running from earlier is stopped, so a later startDiscovery begins a fresh
        // scan.
        if (this.adapter != null && this.adapter.isDiscovering()) {
            this.adapter.cancelDiscovery();
        }

    }

    private void notifyState(SettingMessage message) {
        // Observable.notifyObservers does nothing unless the changed flag is set first.
        this.setChanged();
        this.notifyObservers(message);
    }

    public final BluetoothAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Searches only bonded devices, through getPairedDevices. It returns null when the adapter is
     * missing or disabled, or when no bonded address equals the argument.
     */
    public final BluetoothDevice findDeviceByAddress(String address) {
        Iterator iterator = this.getPairedDevices().iterator();

        BluetoothDeviceItem deviceItem;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            deviceItem = (BluetoothDeviceItem) iterator.next();
        } while (!deviceItem.device.getAddress().equals(address));

        return deviceItem.device;
    }

    public final void send(final byte[] message) {
        // While no link is open, the message is dropped without notice.
        if (socket != null && outputStream != null) {
            this.writeBytes(message);
        }

    }

    /**
     * Returns an empty list when there is no adapter or it is disabled. Indexes count from 0 in
     * the HashSet's unspecified iteration order. For example, three bonded devices get 0, 1 and 2,
     * but which device gets which index may differ between calls.
     */
    public final LinkedList getPairedDevices() {
        LinkedList list = new LinkedList();
        Integer in = 0;
        HashSet set = new HashSet();
        boolean possibleBluetooth = this.adapter != null && this.adapter.isEnabled();
        if (possibleBluetooth) {
            set.addAll(this.adapter.getBondedDevices());
        }

        BluetoothDeviceItem item;
        Iterator iterator;
        BluetoothDevice device;
        for (iterator = set.iterator(); iterator.hasNext(); in = in + 1) {
            device = (BluetoothDevice) iterator.next();
            item = new BluetoothDeviceItem(device, in);
            list.add(item);
        }

        return list;
    }

    public final BluetoothDevice getTargetDevice() {
        return targetDevice;
    }

    public final void setTargetDevice(BluetoothDevice device) {
        this.targetDevice = device;
    }

    /**
     * The adapter is dereferenced without a null check, so setupAdapter must have found one. The
     * receiver is registered on every call. The result is whether the adapter reports discovery
     * running afterwards.
     */
    public final boolean startDiscovery() {
        boolean isDiscovering = false;
        context.registerReceiver(this.discoveryReceiver, this.discoveryFilter);
        if (!this.adapter.isDiscovering()) {
            this.adapter.startDiscovery();
        }

        if (this.adapter.isDiscovering()) {
            isDiscovering = true;
        }

        return isDiscovering;
    }

    protected void runReadLoop() {
        // Each read may fill up to 196 bytes, but at most 98 are passed on.
        byte[] incomingBytes = new byte[196];

        Integer readCount = 0;
        PacketBuffer buffer = new PacketBuffer();
        // The same SettingMessage and PacketBuffer objects are reused for every notification in
        // this loop.
        SettingMessage message = new SettingMessage();

        try {
            // If opening the streams fails, inputStream stays null and the read loop below is
            // skipped. The DISCONNECT notification still follows.
            this.inputStream = new BufferedInputStream(this.socket.getInputStream(), 98);
            synchronized (this) {
                this.outputStream = socket.getOutputStream();
            }

            message.set(ConnectionMode.CONNECT, (Object) null);
            this.notifyState(message);
        } catch (IOException e) {
            AppLog.debug("MaYa", "...get stream from socket is BAD: " + e.getLocalizedMessage());
            this.inputStream = null;

            synchronized(this) {
                outputStream = null;
            }
        }

        // Start order is lifecycle, then callbacks through onConnected. Shutdown at the end runs
        // the reverse order.
        lifecycle.start();
        this.onConnected();

        // Ends when inputStream becomes null: here on a failed read, or in disconnect, whose
        // socket.close makes a blocked read throw IOException.
        while (this.inputStream != null) {
            try {
                readCount = inputStream.read(incomingBytes);
                // End of stream: the device closed the link, which ends the loop as a failed read does.
                if (readCount < 0) {
                    throw new IOException("end of stream");
                }
                // An interrupt during this pause also ends the loop.
                Thread.sleep(2L);
                // A read of 150 bytes passes 98 to the buffer; a read of 40 passes 40.
                buffer.setData(incomingBytes, (readCount < 98) ? readCount : 98);
                message.set(ConnectionMode.DATA_RECEIVED, buffer);
                notifyState(message);
            } catch (IOException | InterruptedException e) {
                synchronized (this) {
                    this.outputStream = null;
                }

                this.inputStream = null;
                break;
            }
        }

        message.set(ConnectionMode.DISCONNECT, (Object) null);
        this.notifyState(message);
        this.onDisconnected();
        lifecycle.stop();
    }

    protected void onConnected() {
        callbacks.start();
    }

    protected void onDisconnected() {
        callbacks.stop();
    }

    protected void writeBytes(final byte[] message) {
        String hexMessage = HexUtils.bytesToHex(message);
        AppLog.debug("MaYa", "...Данные для отправки: " + hexMessage + "...");

        try {
            // The lock keeps the reader thread from nulling outputStream between the write and the
            // flush.
            synchronized (this) {
                if (this.outputStream != null) {
                    this.outputStream.write(message);
                    this.outputStream.flush();
                }
            }
        } catch (IOException e) {
            // Write failures are only logged. Observers get no notification.
            AppLog.debug("MaYa", "...Ошибка отправки данных: " + e.getMessage() + "...");
        }

    }

    /**
     * startDiscovery must have registered the receiver first, because Context.unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered. Returns true also
     * when no socket was open, and false only if close fails.
     */
    public final boolean disconnect() {
        boolean isDisconnected = false;
        this.context.unregisterReceiver(this.discoveryReceiver);
        if (this.adapter.isDiscovering()) {
            this.adapter.cancelDiscovery();
        }

        this.deviceFound = false;

        try {
            if (this.socket != null) {
                this.socket.close();
                this.inputStream = null;
                synchronized (this) {
                    this.outputStream = null;
                }
            }

            AppLog.debug("MaYa", "...Отключение штатное: ");
            isDisconnected = true;
        } catch (IOException ex) {
            AppLog.debug("MaYa", "...Отключение нештатное: " + ex.getMessage() + "...");
        }

        return isDisconnected;
    }

    /**
     * Retries by recursion. Each attempt increments retryCount, and a failure calls this method
     * again until retryCount reaches 5, when null is returned. After startReading resets the
     * count, three failures followed by a success leave retryCount at 4.
     */
    final BluetoothSocket connectSocket(BluetoothDevice targetDevice, boolean isWorked) {
        UUID NUUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
        // Cleared first so that a run ending without a connected socket returns null.
        this.socket = null;
        if (targetDevice != null && this.retryCount < 5) {
            try {
                ++this.retryCount;
                this.socket = targetDevice.createRfcommSocketToServiceRecord(NUUID);
                this.socket.connect();
                AppLog.debug("MaYa", targetDevice.getName() + " - device_source is worked");
            } catch (IllegalArgumentException | SecurityException | IOException exception) {
                AppLog.verbose("MaYa", "Нихрена не конектит к сокету: " + exception.getLocalizedMessage());
                this.socket = this.connectSocket(targetDevice, true);
            }
        } else {
            this.socket = null;
        }

        return this.socket;
    }
}
