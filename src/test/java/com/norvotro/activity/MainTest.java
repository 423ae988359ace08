package com.norvotro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.norvotro.R;
import com.norvotro.bluetooth.packets.ParametersPacket_;
import com.norvotro.dialog.info.Info;
import com.norvotro.dialog.registration.RegInfo;
import com.norvotro.dialog.progress.Progress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.ConnectionMode;
import unnamed.ControllerDevice;
import unnamed.ControllerFactory;
import unnamed.CylinderTable;
import unnamed.DeviceParameterStorage;
import unnamed.InterpolatedTable;
import unnamed.ItemRegistry;
import unnamed.ParameterCategory;
import unnamed.ProfileLoadListener;
import unnamed.SharedSettings;

/**
 * Main_ as the launcher starts it, on the application the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Set by each test that starts the activity; tearDown reads it to decide whether to
     * disconnect.
     */
    private Main_ main;
    /**
     * Non-null only after connect(); tearDown stops it and then waits for the disconnected state.
     */
    private ControllerDevice device;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity starts: the singletons keep the first context they get, and
        // one left from an earlier test would otherwise be reused.
        StartSupport.forgetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        // Selecting the connect item again toggles the connection off; skipped when the test never
        // started the activity or is no longer connected.
        if (main != null && main.connected) {
            main.onOptionsItemSelected(main.connectMenuItem);
        }
        // Robolectric's socket close leaves its streams open: the app's read ends (as the close ends
        // it on a device) once the stand-in stops
        if (device != null) {
            device.stop();
            // Waits up to 15 seconds for connected to turn false, and fails the test if it does
            // not.
            StartSupport.awaitConnected(main, false);
        }
    }

    private void connect() throws Exception {
        BluetoothDevice controller = StartSupport.bondController();
        main = StartSupport.start();
        main.onOptionsItemSelected(main.connectMenuItem);
        device = StartSupport.discoverAndAttach(controller);
        StartSupport.awaitConnected(main, true);
    }

    @Test
    public void startsWithItsFourPagesAndMenu() {
        main = StartSupport.start();

        // The pager holds four pages; below, the calibration item must select index 2 and the
        // device item index 0.
        assertEquals(4, main.pager.getAdapter().getCount());
        assertNotNull(main.connectMenuItem);
        // the data items show only while connected
        assertFalse(main.readParametersMenuItem.isVisible());
        // the panel items switch pages
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_panels_calibration));
        assertEquals(2, main.pager.getCurrentItem());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_panels_device));
        assertEquals(0, main.pager.getCurrentItem());
    }

    @Test
    public void startConnectsToTheControllerAndShowsIt() throws Exception {
        StartSupport.Events events = new StartSupport.Events();
        // The observer is added before connecting so no event sent while connecting is missed;
        // Events keeps them until a test takes them.
        ControllerFactory.getInstance(RuntimeEnvironment.getApplication()).addObserver(events);
        connect();
        // Waits for the registration event, then idles so the dialog fragment it causes is
        // actually added.
        events.await(ConnectionMode.SHOW_REGISTRATION);
        StartSupport.idle();

        // the stand-in is unregistered: the registration dialog opens
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MAIN_MENU") instanceof RegInfo);
        // After connecting, the activity reports connected, checks the connect item and shows the
        // data items that were hidden at start.
        assertTrue(main.connected);
        assertTrue(main.connectMenuItem.isChecked());
        assertTrue(main.readParametersMenuItem.isVisible());
        // Connecting also sets FLAG_KEEP_SCREEN_ON on the window; the flag test masks out every
        // other window flag.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void infoListsTheAppVersionTheAdapterAndTheFirmware() throws Exception {
        StartSupport.Events events = new StartSupport.Events();
        ControllerFactory.getInstance(RuntimeEnvironment.getApplication()).addObserver(events);
        connect();
        // Info is opened only after the device info event, so the firmware and chip id rows have
        // values to show.
        events.await(ConnectionMode.DEVICE_INFO_READ);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        StartSupport.idle();

        // The last Info found among the fragments is kept; the lookup below dereferences it, so a
        // missing Info ends the test with a null pointer.
        Info info = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Info) {
                info = (Info) fragment;
            }
        }
        // find searches the dialog's view tree depth first and returns the first ListView.
        ListView rows = find(info.getDialog().getWindow().getDecorView(), ListView.class);
        StringBuilder values = new StringBuilder();
        // Each adapter item is a map; its value entry is made into text, trimmed and followed by
        // one space.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // the firmware text is the controller's 8 bytes, NUL-padded
            values.append(String.valueOf(((Map<?, ?>) rows.getAdapter().getItem(i)).get("value")).trim()).append(' ');
        }
        // Expected rows in order: app version, device name, MAC, firmware, chip id as hex
        // (0x1A2B3C4D shown as 1A2B3C4D) and the web address, each followed by a space, so the
        // text ends with one.
        assertEquals("1.0.1 controller " + StartSupport.MAC + " " + StartSupport.FIRMWARE + " 1A2B3C4D http://vendor.example ",
                values.toString());
    }

    @Test
    public void infoKeepsItsRowsWhenTheScreenIsRecreated() {
        // Built without StartSupport.start and with no controller bonded or connected, so no
        // device rows exist.
        ActivityController<Main_> controller = Robolectric.buildActivity(Main_.class).setup();
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        StartSupport.idle();

        // recreate destroys and rebuilds the activity; the Info fragment comes back under its tag
        // and must rebuild its rows from nothing but its saved state.
        controller.recreate();
        StartSupport.idle();
        // The restored fragment is found by the tag MAIN_MENU, the same tag these tests use for
        // the registration and progress dialogs.
        Info info = (Info) controller.get().getSupportFragmentManager().findFragmentByTag("MAIN_MENU");
        // no device: the version row and the web-address row
        assertEquals(2, find(info.getDialog().getWindow().getDecorView(), ListView.class).getAdapter().getCount());
    }

    @Test
    public void calibrationWriteFromTheMenuShowsProgressAndClosesIt() throws Exception {
        // Both PARAMETERS_READ_OK and SIGNAL_INFO must have arrived before the write is requested.
        StartSupport.Events events = new StartSupport.Events();
        ControllerFactory.getInstance(RuntimeEnvironment.getApplication()).addObserver(events);
        connect();
        events.await(ConnectionMode.PARAMETERS_READ_OK);
        // await drops events up to the one it takes, so SIGNAL_INFO is looked for only among
        // events after the read.
        events.await(ConnectionMode.SIGNAL_INFO);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_data_save_calibration_to_maya));
        StartSupport.idle();
        // The progress dialog belongs to the Progress fragment under MAIN_MENU and must show while
        // the write is under way.
        ProgressDialog dialog = (ProgressDialog) ((Progress) main.getSupportFragmentManager().findFragmentByTag("MAIN_MENU")).getDialog();
        assertTrue(dialog.isShowing());
        // After the write-OK event and an idle, the dialog must have closed and the success toast
        // appeared.
        events.await(ConnectionMode.PARAMETERS_CALIBRATION_WRITE_OK);
        StartSupport.idle();

        assertFalse(dialog.isShowing());
        // The toast text must be exactly the calibrationWriteGood string.
        assertEquals(main.getString(R.string.calibrationWriteGood), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slidingMenuGas1SendsTheQuickSettings() throws Exception {
        StartSupport.Events events = new StartSupport.Events();
        ControllerFactory.getInstance(RuntimeEnvironment.getApplication()).addObserver(events);
        connect();
        events.await(ConnectionMode.PARAMETERS_READ_OK);
        events.await(ConnectionMode.SIGNAL_INFO);
        Arrays.fill(device.parameterRecord(), (byte) 0x5A);

        // The button is found in the sliding menu's view and clicked directly.
        main.slidingMenu.getMenu().findViewById(R.id.button_gas_1).performClick();
        // what the app sends: its quick settings record (unregistered: cleared before it is sent)
        byte[] sent = Arrays.copyOf(SharedSettings.getInstance(main).getPacket().data, 61);

        assertEquals(Boolean.TRUE, events.await(ConnectionMode.PARAMETERS_WRITE_OK).payload);
        assertArrayEquals(sent, device.parameterRecord());
    }

    @Test
    public void profileSavedThroughTheFileChooserLoadsBackThroughIt() {
        // Mounted external storage lets the chooser write under CylinderTable.folderPath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = StartSupport.start();
        ItemRegistry tables = ItemRegistry.getInstance(main);
        InterpolatedTable table = tables.getChannel(ParameterCategory.cWork, 3).getTable(15);
        InterpolatedTable knock = tables.getChannel(ParameterCategory.cOther, 5).getTable(0);
        ParametersPacket_ record = ParametersPacket_.getInstance_(main);
        // Three values are moved away from what they are reset to later, so the load can be seen
        // to restore them: point 26 of one work table, point 3 of one other-category table, and
        // the rpm limit.
        table.setPoint(26, 33.5);
        knock.setPoint(3, 1.5);
        record.setRpmLimit((short) 5000);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_data_save_to_file));
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The first Button in the chooser's view tree is pressed; the test then takes the latest
        // alert dialog as the naming one.
        find(chooser.getWindow().getDecorView(), Button.class).performClick();
        AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        find(naming.getWindow().getDecorView(), EditText.class).setText("run1");
        // The positive button saves under the name run1, and the file is then checked as run1.amf.
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartSupport.idle();
        // the chooser asks to confirm the new file
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the new file writes it; the idle before lets the confirm dialog appear.
        StartSupport.idle();
        // every table of every channel (27 shorts each), 128 reserved bytes, the 61-byte record
        File saved = new File(CylinderTable.folderPath, "run1.amf");
        // Tables are counted over 6 work channels and 8 other channels.
        int tableCount = 0;
        for (int i = 0; i < 6; i++) {
            tableCount += tables.getChannel(ParameterCategory.cWork, i).count;
        }
        for (int i = 0; i < 8; i++) {
            tableCount += tables.getChannel(ParameterCategory.cOther, i).count;
        }
        // Example: with 10 tables the file is 54 × 10 + 128 + 61 = 729 bytes, 54 being 27 shorts
        // of 2 bytes each.
        assertEquals(54 * tableCount + 128 + 61, saved.length());
        // Values are reset before loading so the checks below can pass only if the file restored
        // them.
        table.setPoint(26, 0);
        knock.setPoint(3, 0);
        record.setRpmLimit((short) 4000);
        DeviceParameterStorage storage = DeviceParameterStorage.getInstance(main);
        // A one-element array lets the anonymous listener set a flag the test can read afterwards.
        final boolean[] told = new boolean[1];
        storage.setListener(new ProfileLoadListener() {
            @Override
            public void onValuesChanged() {
                told[0] = true;
            }
        });

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_data_load_from_file));
        ListView files = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The list is searched for the row whose item equals the file name; if several match, the
        // last wins.
        int position = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if ("run1.amf".equals(files.getAdapter().getItem(i))) {
                position = i;
            }
        }
        // The checks follow with no idle, so the load must be finished when the item click
        // returns.
        files.performItemClick(null, position, position);

        assertEquals(33.5, table.getValue(26), 0);
        // The 1.5 is compared within 0.01, the 33.5 exactly.
        assertEquals(1.5, knock.getValue(3), 0.01);
        assertEquals(5000, record.getRpmLimit());
        // storage.lastPath must hold the loaded file's path, and the listener must have been told
        // of the new values.
        assertEquals(saved.getPath(), storage.lastPath);
        assertTrue(told[0]);
    }

    @Test
    public void backExitsOnlyOnASecondPress() {
        main = StartSupport.start();

        // The first press only shows the exit toast and leaves the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        // The second press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void powerComingConnectsOnlyWithTheAutoconnectSetting() {
        // The controller is bonded so that a connect has a chosen device to look for.
        StartSupport.bondController();
        main = StartSupport.start();
        Application app = RuntimeEnvironment.getApplication();

        // Without the autoconnect setting, power coming leaves the connect item unchecked.
        powerComes(app);
        assertFalse(main.connectMenuItem.isChecked());

        // With the setting stored, the same broadcasts must check the item and start discovery.
        new AppPreferences(app).getAutoConnectOnBattery().put(true);
        powerComes(app);
        assertTrue(main.connectMenuItem.isChecked());
        // isDiscovering is read from the shadow adapter, so true shows the app asked for
        // discovery.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    /** The power broadcast, then the battery broadcast that tells the plug. */
    private static void powerComes(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // EXTRA_PLUGGED set to BATTERY_PLUGGED_AC marks the battery broadcast as plugged in.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // Idle delivers both broadcasts to their receivers queued on the main looper.
        StartSupport.idle();
    }

    /**
     * Depth-first search: returns the view itself if it has the type, else the first match among
     * its children in order, else null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Only ViewGroups are descended into; any other view without the type gives null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
