/*
 * Test helper that plays the host's side of a Bluetooth connection for Main_: it grants
 * permissions, enables the shadow adapter, bonds a device with MAC and saves that address in
 * AppPreferences, then after the app starts discovery sends the found and finished broadcasts and
 * puts a ControllerDevice on the socket the app opened. forgetSingletons must run before the
 * activity starts and bondController before connect is pressed; discoverAndAttach comes after.
 * Events collects observer messages under a lock while await and awaitConnected run the main
 * looper with short sleeps, giving up after 15 seconds.
 */
package com.norvotro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.AndroidBluetoothConnection;
import unnamed.AppPreferences;
import unnamed.BaseBluetoothConnection;
import unnamed.ControllerDevice;
import unnamed.SettingMessage;

/**
 * The start screen with a bonded controller stand-in: the host's part (the adapter, the bonded
 * device, the Bluetooth broadcasts) and the stand-in on the app's socket. Used by the tests and by
 * the start command (StartScreen).
 */
public final class StartSupport {
    public static final String MAC = "00:11:22:33:44:55";
    /** Characters 1-2 match those of the app's version "1.0.1" (versionName.versionCode). */
    static final String FIRMWARE = "1.0.1";
    public static final long CHIP_ID = 0x1A2B3C4DL;

    /**
     * The app's singletons keep the first context they get: forget them, so they use this test's.
     * The power receiver stays: the application registered it before the test began.
     */
    private static final String[] SINGLETONS = {
            "com.norvotro.bluetooth.packets.ParametersPacket_",
            "unnamed.DeviceParameterStorage", "unnamed.LocationDataHolder", "unnamed.AppSettingsController",
            "unnamed.DashboardLoaderInstance", "unnamed.SharedBitFlags", "unnamed.ParametersManager",
            "unnamed.CommandPayloadHolder", "unnamed.SettingsScreenImpl", "unnamed.SharedSettings",
            "unnamed.ParametersStoreFactory", "unnamed.ItemRegistry", "unnamed.DeviceStatusHolder",
            "unnamed.GpsLocationService", "unnamed.ContextKeyStore", "unnamed.KeyBlockHolder",
            "unnamed.SharedAccelerometerListener", "unnamed.AndroidBluetoothConnection",
            "unnamed.HexCounterSingleton", "unnamed.AppConfigFlags", "unnamed.ControllerFactory",
            "unnamed.SharedParameterLoader", "unnamed.PanelTabStateImpl", "unnamed.SensorProvider",
    };

    private StartSupport() {
    }

    /**
     * Clears every static, non-final field whose name starts with instance in each listed class; a
     * name that no longer resolves throws ClassNotFoundException. Final fields are skipped because
     * reflection cannot set a static final.
     */
    public static void forgetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                // Example: a field named instance_ matches, while INSTANCE does not, since
                // startsWith is case sensitive.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getName().startsWith("instance")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** The adapter is on, the controller is bonded and chosen in the settings. */
    public static BluetoothDevice bondController() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so the app's connect and scan calls pass their permission
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice controller = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(controller).setName("controller");
        // The bonded set holds only the controller.
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singletonList(controller)));
        new AppPreferences(app).getBluetoothAddress().put(MAC);
        return controller;
    }

    static Main_ start() {
        // setup runs create, start and resume; idle then runs what those posted to the main
        // looper.
        ActivityController<Main_> controller = Robolectric.buildActivity(Main_.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // Runs every task due now on the paused main looper; callers use it after each step that
        // posts work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The host's part after Start: discovery finds the controller and finishes; the app then opens
     * its socket, where the stand-in is put.
     */
    public static ControllerDevice discoverAndAttach(BluetoothDevice controller) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ACTION_FOUND carries the bonded controller; idling delivers it before the finished
        // broadcast is sent.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, controller));
        idle();
        // The socket field is read only after this idle, once the finished broadcast has been
        // handled.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        // The socket is a private field of BaseBluetoothConnection, read by reflection from the
        // AndroidBluetoothConnection singleton.
        Field socketField = BaseBluetoothConnection.class.getDeclaredField("socket");
        socketField.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) socketField.get(AndroidBluetoothConnection.getInstance(app));
        ControllerDevice device = new ControllerDevice(shadowOf(socket).getOutputStreamSink(),
                shadowOf(socket).getInputStreamFeeder(), socket.getInputStream(), FIRMWARE, CHIP_ID);
        // The caller must stop the returned device, as the tests' cleanup does.
        device.start();
        return device;
    }

    /** Keeps the controller's events as they come. */
    public static final class Events implements Observer {
        /**
         * Guarded by its own lock, since update and take can run on different threads.
         */
        private final List<SettingMessage> seen = new ArrayList<SettingMessage>();

        @Override
        public void update(Observable observable, Object data) {
            SettingMessage message = (SettingMessage) data;
            synchronized (seen) {
                // A new SettingMessage with the same type and payload is stored, not the observed
                // object.
                seen.add(new SettingMessage(message.type, message.payload));
            }
        }

        /** Runs the main looper until an event of this type comes, which is taken. */
        public SettingMessage await(int type) throws InterruptedException {
            // Polls every 20 ms for at most 15 seconds, running the main looper between checks so
            // events posted there can fire.
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                SettingMessage found = take(type);
                if (found != null)
                    return found;
                idle();
                Thread.sleep(20);
            }
            // The failure names the missing event by its type number.
            throw new AssertionError("no event " + type);
        }

        /** The first event of this type that has come, taken with those before it; null if none has. */
        public SettingMessage take(int type) {
            synchronized (seen) {
                for (int i = 0; i < seen.size(); i++) {
                    if (seen.get(i).type == type) {
                        SettingMessage found = seen.get(i);
                        // Example: with events [A, B, A] and type B, B is returned and A and B are
                        // dropped, leaving [A]; a later take of A finds only the third.
                        seen.subList(0, i + 1).clear();
                        return found;
                    }
                }
            }
            return null;
        }
    }

    /** Runs the main looper until the activity shows the connected state. */
    static void awaitConnected(Main main, boolean connected) throws InterruptedException {
        // Same 15-second poll as await, but on the activity's connected field.
        long end = System.currentTimeMillis() + 15000;
        while (main.connected != connected && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs what the state change posted before the final check.
        idle();
        if (main.connected != connected)
            throw new AssertionError("connected is not " + connected);
    }
}
