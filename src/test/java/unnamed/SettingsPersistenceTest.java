/*
 * Checks that settings changed on the settings page survive a restart of the singletons. A
 * write-history flag and the chosen Bluetooth device are set and reported through
 * onParameterChanged. The singletons are then cleared, and a fresh page must show the same values.
 * setUp enables Robolectric's Bluetooth adapter with a single bonded device named Controller, so
 * the device list has one entry to choose. The last check reads the saved address through
 * AppPreferences built from an activity context instead of the application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.norvotro.R;
import com.norvotro.activity.StartSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsPersistenceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StartSupport.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        BluetoothDevice controller = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(controller).setName("Controller");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The bonded set holds only this device, so index 0 below selects it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(controller));
    }

    private Parameter find(SettingsScreen page, int caption) {
        return page.findParameter(app.getString(caption));
    }

    @Test
    public void settingsEditedOnTheirPageComeBackInANewInstance() throws Exception {
        AppSettingsController.getInstance(app);
        SettingsScreen page = SettingsScreenImpl.getInstance(app);
        BooleanParameter history = (BooleanParameter) find(page, R.string.setting_write_history);
        history.value = true;
        // The field is set directly and then reported to the page; this is the path expected to
        // save it.
        page.onParameterChanged(history);
        ListParameter device = (ListParameter) find(page, R.string.setting_bluetooth);
        device.selectedIndex = 0;
        page.onParameterChanged(device);

        // Clears the singletons, so the getInstance calls below build new objects that can get the
        // values back only from storage.
        StartSupport.forgetSingletons();
        AppSettingsController.getInstance(app).refresh();

        SettingsScreen again = SettingsScreenImpl.getInstance(app);
        assertTrue(((BooleanParameter) find(again, R.string.setting_write_history)).value);
        ListParameter shown = (ListParameter) find(again, R.string.setting_bluetooth);
        // The label joins the device name and its address with a space.
        assertEquals("Controller 00:11:22:33:44:55", shown.getOptionLabels().get(shown.selectedIndex));
        // Main reads the address with its own (activity) context: the same file
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals("00:11:22:33:44:55", new AppPreferences(activity).getBluetoothAddress().get());
    }
}
