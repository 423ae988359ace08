package com.norvotro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.norvotro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

import unnamed.ConnectionMode;
import unnamed.ControllerDevice;
import unnamed.ControllerFactory;
import unnamed.InterpolatedTable;
import unnamed.ItemRegistry;
import unnamed.ParameterCategory;

/**
 * Main_ as the launcher starts it, on the application the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Main_ main;
    private ControllerDevice device;

    @Before
    public void setUp() throws Exception {
        StartSupport.forgetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        if (main != null && main.connected) {
            main.onOptionsItemSelected(main.connectMenuItem);
            StartSupport.awaitConnected(main, false);
        }
        if (device != null) {
            device.stop();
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

        assertEquals(4, main.pager.getAdapter().getCount());
        assertNotNull(main.connectMenuItem);
        // the data items show only while connected
        assertFalse(main.deviceMenuItem.isVisible());
    }

    @Test
    public void startConnectsToTheControllerAndShowsIt() throws Exception {
        connect();

        assertTrue(main.connected);
        assertTrue(main.connectMenuItem.isChecked());
        assertTrue(main.deviceMenuItem.isVisible());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void slidingMenuGas1SendsTheQuickSettings() throws Exception {
        StartSupport.Events events = new StartSupport.Events();
        ControllerFactory.getInstance(RuntimeEnvironment.getApplication()).addObserver(events);
        connect();
        events.await(ConnectionMode.PARAMETERS_READ_OK);
        events.await(ConnectionMode.SIGNAL_INFO);
        Arrays.fill(device.parameterRecord(), (byte) 0x5A);

        main.slidingMenu.b().findViewById(R.id.button_gas_1).performClick();

        assertEquals(Boolean.TRUE, events.await(ConnectionMode.PARAMETERS_WRITE_OK).payload);
        // the controller took the record (unregistered: sent zeroed)
        assertFalse(Arrays.equals(filled(61, (byte) 0x5A), device.parameterRecord()));
    }

    @Test
    public void profileSavedThroughTheFileChooserLoadsBackThroughIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = StartSupport.start();
        InterpolatedTable table = ItemRegistry.getInstance(main).getChannel(ParameterCategory.cWork, 3).getTable(15);
        table.setPoint(26, 33.5);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_data_save_to_file));
        Dialog chooser = ShadowDialog.getLatestDialog();
        find(chooser.getWindow().getDecorView(), Button.class).performClick();
        AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        find(naming.getWindow().getDecorView(), EditText.class).setText("run1");
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartSupport.idle();
        // the chooser asks to confirm the new file
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartSupport.idle();
        table.setPoint(26, 0);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_data_load_from_file));
        ListView files = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int position = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if ("run1.amf".equals(files.getAdapter().getItem(i))) {
                position = i;
            }
        }
        files.performItemClick(null, position, position);

        assertEquals(33.5, table.getValue(26), 0);
    }

    private static byte[] filled(int length, byte value) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, value);
        return bytes;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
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
