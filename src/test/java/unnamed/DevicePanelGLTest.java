/*
 * Feeds the live dashboard as the controller handler would and checks how gauges turn, label,
 * clamp, lay out and draw. The panel built by `DevicePanelGL_` is hosted and made active, then
 * messages are pushed straight into the handler's `update`, which passes them on to the panel.
 * Gauges are found by name in the DashboardLoader's frames, so each test reads back exactly what
 * the panel drew. Some checks call a gauge's `updateBounds` directly to force layout without a
 * real GL surface.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;

import com.norvotro.activity.StartSupport;
import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL;
import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The live dashboard as the pager shows it: its first page, active, fed by the controller handler. */
@RunWith(RobolectricTestRunner.class)
public class DevicePanelGLTest {
    private BluetoothCommandHandler handler;
    private DashboardLoader dashboard;

    @Before
    public void showPanel() throws Exception {
        StartSupport.forgetSingletons();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DevicePanelGL panel = DevicePanelGL_.newBuilder().build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.setActive(true);
        // The handler is the same singleton the panel observes, so messages pushed here reach the
        // panel.
        handler = (BluetoothCommandHandler) ControllerFactory.getInstance(activity);
        dashboard = DashboardLoaderInstance.getInstance(activity);
    }

    private void send(int type, Object payload) {
        // What the Bluetooth connection hands the handler; the handler passes it on to its observers.
        handler.update(null, new SettingMessage(type, payload));
    }

    private void sendRpm(int rpm) {
        DeviceStatus status = new DeviceStatus();
        // Only the smoothed rpm is set; the other fields stay at zero.
        status.smoothedRpm = rpm;
        send(ConnectionMode.SIGNAL_INFO, status);
    }

    private AbstractGauge gauge(String name) {
        return ((GaugeNode) dashboard.frames.get(name)).gauge;
    }

    private ArcGauge rpmGauge() {
        return (ArcGauge) gauge("DeviceRPM");
    }

    private float rpmArrow() {
        return ((Entity) rpmGauge().arrowSprite).getRotation();
    }

    private String rpmLabel() {
        for (int i = 0; i < rpmGauge().getChildCount(); i++) {
            // Returns the text of the first TextLabel child, or null when the gauge has not built
            // one.
            if (rpmGauge().getChild(i) instanceof TextLabel) {
                return ((TextLabel) rpmGauge().getChild(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void liveFrameTurnsRpmArrowAndSetsLabel_disconnectZeroesThem() {
        sendRpm(3000);
        // 270 degrees over 0..8000 from -135: 3000 gives -33.75.
        assertEquals(-33.75f, rpmArrow(), 0.01f);
        assertEquals("3000", rpmLabel());

        send(ConnectionMode.DISCONNECT, null);
        // DISCONNECT puts the arrow back to its start angle of -135 and the label to "0".
        assertEquals(-135f, rpmArrow(), 0.01f);
        assertEquals("0", rpmLabel());
    }

    @Test
    public void valueAboveMaxIsClamped_otherMessageTypesAreIgnored() {
        sendRpm(12345);
        // 12345 is over the 8000 maximum, so it is shown as 8000 and the arrow stops at -135 + 270
        // = 135.
        assertEquals(135f, rpmArrow(), 0.01f);
        assertEquals("8000", rpmLabel());

        send(ConnectionMode.CONNECT_ERROR, null);
        // Neither an error nor an unknown type 0 changes the shown value.
        send(0, null);
        assertEquals("8000", rpmLabel());
    }

    @Test
    public void secondLayoutReplacesLabelsAndFrames() {
        Rect r = new Rect(0, 0, 200, 200);
        // Layout runs a second time after the panel's own; the label must then still show the
        // latest value.
        rpmGauge().updateBounds(r);
        sendRpm(3000);
        assertEquals("3000", rpmLabel());

        AbstractGauge adc = gauge("AdcDT");
        adc.updateBounds(r);
        int labels = 0;
        for (int i = 0; i < adc.getChildCount(); i++) {
            if (adc.getChild(i) instanceof TextLabel) labels++;
        }
        // After its layout the AdcDT gauge holds exactly two labels, with none left from the
        // earlier layout.
        assertEquals(2, labels);

        AbstractGauge fuel = gauge("fuel");
        fuel.updateBounds(r);
        fuel.applyValue(0);
        boolean shown = false;
        for (int i = 0; i < fuel.getChildCount(); i++) {
            // Read through reflection because the child's `visible` flag is private.
            shown |= (Boolean) ReflectionHelpers.getField(fuel.getChild(i), "visible");
        }
        assertTrue(shown);
    }

    @Test
    public void negativeFrameValueColourPastMaxAndMissingImageAreHandled() {
        // A negative value must not throw.
        gauge("fuel").applyValue(-1);
        assertEquals(Color.RED, rpmGauge().valueToColor(9000f));

        GaugeConfig none = new GaugeConfig();
        none.imagePath = "none.svg";
        ImageGauge fresh = new ImageGauge(0, 0, 1, 1, dashboard.fragment, none);
        fresh.updateBounds(new Rect(0, 0, 100, 100));
        AbstractGauge signal = gauge("signalRPM");
        signal.config.imagePath = "none.svg";
        signal.updateBounds(new Rect(0, 0, 100, 100));
        // A missing image leaves both gauges, whether built fresh or laid out again, with no
        // children.
        assertEquals(0, fresh.getChildCount() + signal.getChildCount());
    }

    @Test
    public void viewportDrawsFromItsPosition() {
        MatrixStack matrices = new MatrixStack();
        new RotatingCamera(10, 20, 100, 50).draw(matrices);
        float[] corner = {10, 20};
        // After `draw`, the canvas matrix maps the camera's corner (10, 20) to the origin.
        matrices.toCanvasMatrix().mapPoints(corner);
        assertArrayEquals(new float[] {0, 0}, corner, 0.01f);
    }
}
