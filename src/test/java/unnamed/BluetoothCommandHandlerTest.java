/*
 * Drives the Bluetooth command handler end to end over Robolectric's Bluetooth shadows, with a
 * simulated ControllerDevice answering on the socket. Each test resets the singletons, gets the
 * handler from ControllerFactory and attaches an Events observer that queues every message the
 * handler emits. The test then waits for events by type. `connect` must run before any command.
 * `settle` then waits until live frames flow again before the next command is issued. `tearDown`
 * uses the `linked` flag to choose between a full disconnect and merely stopping the simulated
 * device.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.norvotro.activity.StartSupport;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * BluetoothCommandHandler as ControllerFactory builds it, over Robolectric's Bluetooth shadows,
 * with the controller stand-in on the other end of the socket. The stand-in is unregistered, so
 * the data the app takes in are scrambled or zeroed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothCommandHandlerTest {
    /**
     * Observer that queues every message the handler emits; `await` blocks until one of the given
     * type arrives, while `take` returns null when none is queued.
     */
    private final StartSupport.Events events = new StartSupport.Events();
    private BluetoothDevice target;
    private ControllerFactory handler;
    private ControllerDevice device;
    /**
     * True from a successful `connect` until a test ends the link itself; tells `tearDown` whether
     * a disconnect is still owed.
     */
    private boolean linked;

    @Before
    public void setUp() throws Exception {
        // Singletons survive between tests in one JVM, so they are dropped here; without this the
        // handler would keep the previous test's observers and link.
        StartSupport.forgetSingletons();
        target = StartSupport.bondController();
        handler = ControllerFactory.getInstance(RuntimeEnvironment.getApplication());
        handler.addObserver(events);
        // The target must be chosen before `connect`, which opens the socket to whatever device is
        // set.
        handler.setDevice(handler.findDevice(StartSupport.MAC));
    }

    @After
    public void tearDown() throws Exception {
        if (linked) {
            handler.disconnect();
            // Robolectric's socket close leaves its streams open: the app's read ends once the
            // stand-in stops
            device.stop();
            events.await(ConnectionMode.DISCONNECT);
        } else if (device != null) {
            // The link is already gone (or never came up), so only the simulated device's thread
            // is stopped.
            device.stop();
        }
    }

    /** Discovery finds the target; the stand-in answers on the app's socket. */
    private void connect() throws Exception {
        assertTrue(handler.connect());
        // The handler's connect only starts the socket; the simulated device is attached
        // afterwards and answers the frames already sent.
        device = StartSupport.discoverAndAttach(target);
        linked = true;
    }

    /**
     * Waits for the event that ends the connect sequence (00/01, F0/F1, B0/B1, 10/11) or a job,
     * then for live frames again: the app then takes the next command.
     */
    private void settle(int lastEvent) throws InterruptedException {
        events.await(lastEvent);
        events.await(ConnectionMode.SIGNAL_INFO);
    }

    @Test
    public void connectReadsDeviceInfoAsksForRegistrationAndStreams() throws Exception {
        connect();

        // The connect sequence always produces a device-info read before the registration prompt,
        // so the events are awaited in that order.
        HexCounter info = (HexCounter) events.await(ConnectionMode.DEVICE_INFO_READ).payload;
        assertEquals(StartSupport.CHIP_ID, info.value.longValue());
        // Main's version check compares characters 1-2 with those of "1.0.1"
        assertEquals(".0", info.buffer.substring(1, 3));
        // TRUE because the simulated device is unregistered.
        assertEquals(Boolean.TRUE, events.await(ConnectionMode.SHOW_REGISTRATION).payload);
        assertTrue(events.await(ConnectionMode.SIGNAL_INFO).payload instanceof DeviceStatus);
    }

    @Test
    public void parametersAreWritten() throws Exception {
        connect();
        settle(ConnectionMode.PARAMETERS_READ_OK);
        // Filling the device's record with 0x5A makes any write visible: after the write the
        // record must match what the handler sent, not the filler.
        Arrays.fill(device.parameterRecord(), (byte) 0x5A);

        handler.writeParameters();
        // The write succeeds but reports FALSE as its payload in the unregistered case.
        assertEquals(Boolean.FALSE, events.await(ConnectionMode.PARAMETERS_WRITE_OK).payload);
        // unregistered: the app clears its record, and still sends it
        assertArrayEquals(Arrays.copyOf(handler.packetQueue.getPacket().data, 61), device.parameterRecord());
    }

    @Test
    public void calibrationIsWrittenWithProgressAndReadStaysBehindTheKey() throws Exception {
        connect();
        settle(ConnectionMode.PARAMETERS_READ_OK);
        // Filler in the row so that the comparison after the write proves the row was overwritten.
        Arrays.fill(device.workRow(3, 15), (byte) 0x5A);

        handler.writeCalibration();
        // The write reports OK progress with even payloads 0 to 62, then error progress with
        // payloads 63 to 68; the exact sequence is pinned here.
        for (int i = 0; i < 64; i += 2)
            assertEquals(i, events.await(ConnectionMode.PARAMETERS_WRITE_OK_PROGRESS).payload);
        for (int i = 63; i < 69; i++)
            assertEquals(i, events.await(ConnectionMode.PARAMETERS_WRITE_ERROR_PROGRESS).payload);
        settle(ConnectionMode.PARAMETERS_CALIBRATION_WRITE_OK);
        KeyBlock sent = new KeyBlock();
        // Builds the packet the handler would send for table 3, index 14 and checks its keyB
        // against row 15 of table 3 on the device.
        handler.stateMachine.fillWorkPacket(sent, 3, 14);
        assertArrayEquals(sent.keyB, device.workRow(3, 15));

        handler.readCalibration();
        // Behind the registration check the rows come back zeroed, and the read asks for row 2
        // of table 0 again and again: it never finishes.
        for (int i = 0; i < 3; i++)
            assertEquals(0, events.await(ConnectionMode.PARAMETERS_READ_OK_PROGRESS).payload);
        // `take` does not block, so null here means the read-complete event had not been emitted
        // by this point.
        assertNull(events.take(ConnectionMode.PARAMETERS_CALIBRATION_READ_OK));
    }

    @Test
    public void keyWriteIsAnsweredAndLiveFramesGoOn() throws Exception {
        connect();
        settle(ConnectionMode.PARAMETERS_READ_OK);
        // Filler so the later comparison proves the key record was actually written.
        Arrays.fill(device.keyRecord(), (byte) 0x5A);
        // Drains queued live frames so the two awaits below only see frames that arrive after the
        // key goes out.
        while (events.take(ConnectionMode.SIGNAL_INFO) != null) {
        }

        // "00" is not a valid key, so the call returns false yet still sends the record.
        assertFalse(handler.validateAndStoreKey("00"));
        // Till the reply C1 the app takes no live frame (but the one it may be taking as the key
        // goes out); then 00 follows, and live frames come in again.
        events.await(ConnectionMode.SIGNAL_INFO);
        events.await(ConnectionMode.SIGNAL_INFO);
        // an invalid key: the app sends its key record with the zero key
        assertArrayEquals(handler.keyStore.concatenated(), device.keyRecord());
        // Sixteen zero bytes at offsets 18 to 33 hold the zero key that replaces the invalid one.
        assertArrayEquals(new byte[16], Arrays.copyOfRange(device.keyRecord(), 18, 34));
    }

    @Test
    public void disconnectClosesTheLink() throws Exception {
        connect();
        settle(ConnectionMode.PARAMETERS_READ_OK);

        assertTrue(handler.disconnect());
        // The disconnect has been done here, so `tearDown` only stops the simulated device.
        linked = false;
        // On disconnect the handler posts a zeroed device-info counter before the DISCONNECT
        // event.
        assertTrue(((HexCounter) events.await(ConnectionMode.DEVICE_INFO_READ).payload).isZero());
        events.await(ConnectionMode.DISCONNECT);
    }

    @Test
    public void aStreamClosedByTheControllerEndsTheLink() throws Exception {
        connect();
        settle(ConnectionMode.PARAMETERS_READ_OK);
        // The socket is private to BaseBluetoothConnection, so reflection reaches it to close its
        // shadow's input feeder.
        Field socket = BaseBluetoothConnection.class.getDeclaredField("socket");
        socket.setAccessible(true);

        shadowOf((BluetoothSocket) socket.get(handler.connection)).getInputStreamFeeder().close();
        // The controller side ended the link, so no disconnect is sent in `tearDown`.
        linked = false;
        events.await(ConnectionMode.DISCONNECT);
    }

    @Test
    public void framesAreTakenByChecksumAcrossReads() {
        // a live frame is taken (and F0 is awaited from then on)
        byte[] live = new byte[22];
        live[0] = 0x01;
        // No connection is opened; `feed` hands raw bytes to the handler as one read would, and
        // `frame` wraps the payload with its framing and checksum.
        feed(ControllerDevice.frame(live));
        assertNotNull(events.take(ConnectionMode.SIGNAL_INFO));

        // F1 split over two reads: nothing after the first part, device info after the second
        byte[] info = new byte[17];
        info[0] = (byte) 0xF1;
        // Bytes 13 to 16 below carry the value that the parsed counter must equal,
        // StartSupport.CHIP_ID.
        System.arraycopy("1.0.1".getBytes(), 0, info, 1, 5);
        info[13] = 0x4D;
        info[14] = 0x3C;
        info[15] = 0x2B;
        info[16] = 0x1A;
        byte[] infoFrame = ControllerDevice.frame(info);
        // Ten bytes is less than the whole frame, so the handler must buffer them and emit nothing
        // until the rest arrives.
        feed(Arrays.copyOfRange(infoFrame, 0, 10));
        assertNull(events.take(ConnectionMode.DEVICE_INFO_READ));
        feed(Arrays.copyOfRange(infoFrame, 10, infoFrame.length));
        assertEquals(StartSupport.CHIP_ID, ((HexCounter) events.take(ConnectionMode.DEVICE_INFO_READ).payload).value.longValue());

        // B1 with a bad checksum is dropped; the same frame with the right one is taken
        byte[] key = new byte[35];
        key[0] = (byte) 0xB1;
        byte[] keyFrame = ControllerDevice.frame(key);
        // Bumping the byte before the last one breaks the frame's checksum.
        keyFrame[keyFrame.length - 2]++;
        feed(keyFrame);
        assertNull(events.take(ConnectionMode.SHOW_REGISTRATION));
        feed(ControllerDevice.frame(key));
        assertEquals(Boolean.TRUE, events.take(ConnectionMode.SHOW_REGISTRATION).payload);
    }

    /** What the connection hands on for one read. */
    private void feed(byte[] bytes) {
        // The connection is passed as the Observable so the handler treats the message as coming
        // from its own link.
        handler.update((Observable) handler.connection, new SettingMessage(ConnectionMode.DATA_RECEIVED, new PacketBuffer(bytes, bytes.length)));
    }
}
