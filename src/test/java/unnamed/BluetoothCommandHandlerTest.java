package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * BluetoothCommandHandler as ControllerFactory builds it, over Robolectric's Bluetooth shadows,
 * with the controller stand-in on the other end of the socket. The stand-in is unregistered, so
 * the data the app takes in are scrambled or zeroed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothCommandHandlerTest {
    private static final String MAC = "00:11:22:33:44:55";
    private static final long CHIP_ID = 0x1A2B3C4DL;
    private static final long TIMEOUT_MS = 15000;

    private final List<SettingMessage> events = new ArrayList<SettingMessage>();
    private final Observer recorder = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            SettingMessage message = (SettingMessage) data;
            synchronized (events) {
                events.add(new SettingMessage(message.type, message.payload));
                events.notifyAll();
            }
        }
    };

    private Application app;
    private BluetoothDevice target;
    private ControllerFactory handler;
    private ControllerDevice device;
    private boolean linked;

    @Before
    public void setUp() throws Exception {
        // the singletons outlive a test: build them anew on this test's application
        ModelTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        target = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(target).setName("controller");
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singletonList(target)));

        handler = ControllerFactory.getInstance(app);
        handler.addObserver(recorder);
        handler.setDevice(handler.findDevice(MAC));
    }

    @After
    public void tearDown() throws Exception {
        if (linked) {
            handler.disconnect();
            poll(ConnectionMode.DISCONNECT, 5000);
        }
        if (device != null)
            device.stop();
        if (handler != null)
            handler.deleteObserver(recorder);
    }

    /** Discovery finds the target; the stand-in answers on the app's socket. */
    private void connect() throws Exception {
        assertTrue(handler.connect());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, target));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        await(ConnectionMode.CONNECT);
        linked = true;

        Field socketField = BaseBluetoothConnection.class.getDeclaredField("socket");
        socketField.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) socketField.get(handler.connection);
        device = new ControllerDevice(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder(),
                socket.getInputStream(), "1.0.1", CHIP_ID);
        device.start();
        // connect sequence: 00/01, F0/F1, B0/B1, 10/11, then live frames again
        await(ConnectionMode.PARAMETERS_READ_OK);
    }

    /** Waits for live frames after a finished job: the app then takes the next command. */
    private void settle() throws InterruptedException {
        clear();
        await(ConnectionMode.SIGNAL_INFO);
    }

    @Test
    public void connectReadsDeviceInfoAsksForRegistrationAndStreams() throws Exception {
        connect();

        HexCounter info = (HexCounter) await(ConnectionMode.DEVICE_INFO_READ).payload;
        assertEquals(CHIP_ID, info.value.longValue());
        // Main's version check compares characters 1-2 with those of "1.0.1"
        assertEquals(".0", info.buffer.substring(1, 3));
        assertEquals(Boolean.TRUE, await(ConnectionMode.SHOW_REGISTRATION).payload);
        assertTrue(await(ConnectionMode.SIGNAL_INFO).payload instanceof DeviceStatus);
    }

    @Test
    public void parametersAreWritten() throws Exception {
        connect();
        Arrays.fill(device.parameterRecord(), (byte) 0x5A);

        settle();
        handler.writeParameters();
        assertEquals(Boolean.FALSE, await(ConnectionMode.PARAMETERS_WRITE_OK).payload);
        // unregistered: the app clears its record, and still sends it
        assertArrayEquals(Arrays.copyOf(handler.packetQueue.getPacket().data, 61), device.parameterRecord());
    }

    @Test
    public void calibrationIsWrittenWithProgressAndReadStaysBehindTheKey() throws Exception {
        connect();

        Arrays.fill(device.workRow(3, 15), (byte) 0x5A);
        settle();
        handler.writeCalibration();
        await(ConnectionMode.PARAMETERS_CALIBRATION_WRITE_OK);
        assertEquals(progress(0, 62), values(ConnectionMode.PARAMETERS_WRITE_OK_PROGRESS));
        assertEquals(6, values(ConnectionMode.PARAMETERS_WRITE_ERROR_PROGRESS).size());
        KeyBlock sent = new KeyBlock();
        handler.stateMachine.fillWorkPacket(sent, 3, 14);
        assertArrayEquals(sent.keyB, device.workRow(3, 15));

        settle();
        handler.readCalibration();
        // Behind the registration check the rows come back zeroed, and the read asks for row 2
        // of table 0 again and again: it never finishes.
        awaitCount(ConnectionMode.PARAMETERS_READ_OK_PROGRESS, 3);
        assertNull(poll(ConnectionMode.PARAMETERS_CALIBRATION_READ_OK, 0));
        List<Object> read = values(ConnectionMode.PARAMETERS_READ_OK_PROGRESS);
        assertEquals(Collections.nCopies(read.size(), (Object) 0), read);
    }

    @Test
    public void keyWriteIsAnsweredAndLiveFramesGoOn() throws Exception {
        connect();
        Arrays.fill(device.keyRecord(), (byte) 0x5A);

        settle();
        assertFalse(handler.validateAndStoreKey("00"));
        // the reply C1 is taken, 00 follows, and live frames come in again
        settle();
        settle();
        // an invalid key: the app sends its key record with the zero key
        assertArrayEquals(handler.keyStore.concatenated(), device.keyRecord());
        assertArrayEquals(new byte[16], Arrays.copyOfRange(device.keyRecord(), 18, 34));
    }

    @Test
    public void disconnectClosesTheLink() throws Exception {
        connect();

        settle();
        clear();
        assertTrue(handler.disconnect());
        await(ConnectionMode.DISCONNECT);
        linked = false;
        assertTrue(((HexCounter) await(ConnectionMode.DEVICE_INFO_READ).payload).isZero());
    }

    @Test
    public void framesAreTakenByChecksumAcrossReads() {
        // a live frame is taken (and F0 is awaited from then on)
        byte[] live = new byte[22];
        live[0] = 0x01;
        feed(frame(live));
        assertNotNull(poll(ConnectionMode.SIGNAL_INFO, 0));

        // F1 split over two reads: nothing after the first part, device info after the second
        byte[] info = new byte[17];
        info[0] = (byte) 0xF1;
        System.arraycopy("1.0.1".getBytes(), 0, info, 1, 5);
        info[13] = 0x4D;
        info[14] = 0x3C;
        info[15] = 0x2B;
        info[16] = 0x1A;
        byte[] infoFrame = frame(info);
        feed(Arrays.copyOfRange(infoFrame, 0, 10));
        assertNull(poll(ConnectionMode.DEVICE_INFO_READ, 0));
        feed(Arrays.copyOfRange(infoFrame, 10, infoFrame.length));
        assertEquals(CHIP_ID, ((HexCounter) poll(ConnectionMode.DEVICE_INFO_READ, 0).payload).value.longValue());

        // B1 with a bad checksum is dropped; the same frame with the right one is taken
        byte[] key = new byte[35];
        key[0] = (byte) 0xB1;
        byte[] keyFrame = frame(key);
        keyFrame[keyFrame.length - 2]++;
        feed(keyFrame);
        assertNull(poll(ConnectionMode.SHOW_REGISTRATION, 0));
        feed(frame(key));
        assertEquals(Boolean.TRUE, poll(ConnectionMode.SHOW_REGISTRATION, 0).payload);
    }

    // ---------------------------------------------------------------- helpers

    /** 55 00 AA 00 | L | payload | CK (L + sum of payload, little-endian), L = payload + 2. */
    private static byte[] frame(byte[] payload) {
        byte[] f = new byte[payload.length + 7];
        f[0] = 0x55;
        f[2] = (byte) 0xAA;
        f[4] = (byte) (payload.length + 2);
        System.arraycopy(payload, 0, f, 5, payload.length);
        int sum = payload.length + 2;
        for (byte b : payload)
            sum += b & 0xFF;
        f[f.length - 2] = (byte) sum;
        f[f.length - 1] = (byte) (sum >> 8);
        return f;
    }

    /** What the connection hands on for one read. */
    private void feed(byte[] bytes) {
        handler.update((Observable) handler.connection, new SettingMessage(ConnectionMode.DATA_RECEIVED, new PacketBuffer(bytes, bytes.length)));
    }

    private void clear() {
        synchronized (events) {
            events.clear();
        }
    }

    private SettingMessage await(int type) throws InterruptedException {
        SettingMessage message = poll(type, TIMEOUT_MS);
        assertNotNull("no event " + type, message);
        return message;
    }

    private SettingMessage poll(int type, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (events) {
            while (true) {
                for (SettingMessage message : events)
                    if (message.type == type)
                        return message;
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    return null;
                try {
                    events.wait(left);
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
    }

    /** Waits until {@code count} events of this type have come. */
    private void awaitCount(int type, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        synchronized (events) {
            while (values(type).size() < count) {
                long left = end - System.currentTimeMillis();
                assertTrue("fewer than " + count + " events " + type, left > 0);
                events.wait(left);
            }
        }
    }

    private List<Object> values(int type) {
        List<Object> values = new ArrayList<Object>();
        synchronized (events) {
            for (SettingMessage message : events)
                if (message.type == type)
                    values.add(message.payload);
        }
        return values;
    }

    private static List<Object> progress(int from, int to) {
        List<Object> values = new ArrayList<Object>();
        for (int i = from; i <= to; i += 2)
            values.add(i);
        return values;
    }
}
