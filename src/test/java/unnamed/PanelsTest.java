/*
 * Drives the parameters and device panels through their own tabs, lists and dialogs, then checks
 * the settings record, linked rows and the commands sent. `show` hosts a panel under its own tag.
 * `tap` opens a tab and clicks the row with a given caption. `dialog` then finds the dialog
 * fragment that the click opened, tagged with that caption. Values are read back from the
 * EcuSettings singleton the panels write to, and from the panels' parameter source. Commands are
 * captured by swapping in a proxy data source, and a proxy surface holder stands in for a real
 * surface.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.widget.ListView;

import com.norvotro.R;
import com.norvotro.activity.StartSupport;
import com.norvotro.activity.panel.AbstractSettingPanel;
import com.norvotro.activity.panel.impl.DevicePanel;
import com.norvotro.activity.panel.impl.DevicePanel_;
import com.norvotro.activity.panel.impl.ParametersPanel_;
import com.norvotro.bluetooth.packets.ParametersPacket_;
import com.norvotro.component.surface.MySurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Parameters and Setting panels as the program builds them (their `_` builders), hosted in a
 * plain FragmentActivity; rows are tapped through the panels' own lists and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanelsTest {
    private Application app;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StartSupport.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        // A plain FragmentActivity hosts each panel; singletons are reset first so every panel
        // writes to a new record.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private AbstractSettingPanel show(AbstractSettingPanel panel) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, panel, panel.getPanelTag()).commitNow();
        return panel;
    }

    /** Opens the tab by its caption and taps the row of the given caption, as the user would. */
    private Parameter tap(AbstractSettingPanel panel, int tab, int captionId) {
        panel.tabHost.getTabWidget().getChildTabViewAt(tab).performClick();
        assertEquals(tab, panel.tabHost.getCurrentTab());
        ListView list = (ListView) panel.tabHost.getCurrentView();
        String caption = app.getString(captionId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Parameter p = (Parameter) list.getAdapter().getItem(i);
            if (p.caption.equals(caption)) {
                // A real row view is passed so the click goes through the list's item listener as
                // a user tap would; pending transactions are then run so the opened dialog exists.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                activity.getSupportFragmentManager().executePendingTransactions();
                return p;
            }
        }
        // Fails on a missing caption so that a renamed row is reported by name.
        throw new AssertionError("no row " + caption);
    }

    private AlertDialog dialog(int captionId) {
        // Each row's editor dialog fragment is tagged with the row's caption.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(app.getString(captionId))).getDialog();
    }

    @Test
    public void numericEditThroughTheDialogChangesTheRecord() {
        AbstractSettingPanel panel = show(ParametersPanel_.newBuilder().build());
        EcuSettings record = ParametersPacket_.getInstance_(app);
        float before = record.getOktan();

        FloatParameter oktan = (FloatParameter) tap(panel, 0, R.string.param_oktan);
        AlertDialog d = dialog(R.string.param_oktan);
        d.findViewById(R.id.buttonPlus).performClick();
        d.findViewById(R.id.buttonPlus).performClick();
        // Two steps of plus then OK raise the value by 1, so each step is 0.5.
        d.findViewById(R.id.buttonOk).performClick();

        assertEquals(before + 1f, record.getOktan(), 1e-6);
        // The record stores this value doubled in byte 2 of its packet: 45.5 is stored as 91.
        assertEquals((byte) ((before + 1f) * 2), record.getPacket().data[2]);
        assertEquals(before + 1f, oktan.getValue().floatValue(), 1e-6);
    }

    @Test
    public void listPickAppliesItsLimitsToTheLinkedValues() {
        AbstractSettingPanel panel = show(ParametersPanel_.newBuilder().build());
        EcuSettings record = ParametersPacket_.getInstance_(app);

        tap(panel, 5, R.string.param_out3_mode);
        ListView options = dialog(R.string.param_out3_mode).getListView();
        options.performItemClick(null, 3, 3); // "Voltage": 8..16 V, 12 V

        FloatParameter on = (FloatParameter) panel.settingsSource.findParameter(app.getString(R.string.param_out3_on));
        assertEquals(8f, on.getMinValue().floatValue(), 1e-6);
        assertEquals(16f, on.getMaxValue().floatValue(), 1e-6);
        assertEquals(12f, on.getValue().floatValue(), 1e-6);
        assertTrue(on.enabled);
        assertEquals(3, record.getOut3WorkMode());
        assertEquals(12f, record.getOut3WorkModeOn(), 1e-6);
    }

    @Test
    public void testModePickSendsTheModeAndDoubledAngleAtOnce() {
        AbstractSettingPanel panel = show(ParametersPanel_.newBuilder().build());
        final List<Object> sent = new ArrayList<Object>();
        // The proxy records only the arguments of `sendCommandWithValue` and returns null for
        // every call.
        panel.dataSource = (BluetoothHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BluetoothHelper.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("sendCommandWithValue"))
                            sent.addAll(Arrays.asList(args));
                        return null;
                    }
                });
        ((FloatParameter) panel.settingsSource.findParameter(app.getString(R.string.parameter_test_mode_value))).trySetValue(15f);

        tap(panel, 7, R.string.parameter_test_mode_caption);
        dialog(R.string.parameter_test_mode_caption).getListView().performItemClick(null, 2, 2); // forced angle

        assertEquals(Arrays.<Object>asList(TestMode.getCode(TestMode.tmForcedAngle), (short) 30), sent);
    }

    @Test
    public void deviceGaugesDrawAgainWhenTheirSurfaceComesBack() {
        DevicePanel panel = DevicePanel_.newBuilder().build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // Robolectric's holder has no frame: this one has, and no canvas yet
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // A 200 by 100 frame and null for everything else, so locking a canvas
                        // returns null.
                        return method.getName().equals("getSurfaceFrame") ? new Rect(0, 0, 200, 100) : null;
                    }
                });
        for (int id : new int[] {R.id.adcDAD, R.id.DeviceAccel, R.id.signalWork}) {
            MySurfaceView view = (MySurfaceView) panel.getView().findViewById(id);
            // the app goes to the background and comes back
            view.surfaceCreated(holder);
            // Created twice with no destroy in between; the views must redraw without throwing
            // each time.
            view.surfaceCreated(holder);
        }
        // Removing the panel runs its teardown with the views still set up by the proxy holder.
        activity.getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
    }

    @Test
    public void booleanToggleCarriesItsLinkedRows() {
        AbstractSettingPanel panel = show(ParametersPanel_.newBuilder().build());
        Parameter linked = panel.settingsSource.findParameter(app.getString(R.string.param_max_uoz_idle));
        boolean was = ((BooleanParameter) panel.settingsSource.findParameter(app.getString(R.string.param_idle_control))).value;

        // Tapping a boolean row toggles it at once with no dialog.
        BooleanParameter idle = (BooleanParameter) tap(panel, 1, R.string.param_idle_control);
        assertEquals(!was, idle.value);
        // The linked max-advance row is enabled exactly when idle control is on, and the record
        // follows the same value.
        assertEquals(idle.value, linked.enabled);
        assertEquals(idle.value, ParametersPacket_.getInstance_(app).getIdleControl());

        // A second tap restores both the value and the linked row.
        tap(panel, 1, R.string.param_idle_control);
        assertEquals(was, idle.value);
        assertEquals(was, linked.enabled);
    }
}
