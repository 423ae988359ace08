package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.norvotro.activity.StartSupport;
import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL;
import com.norvotro.activity.panel.impl.devicepanelgl.DevicePanelGL_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live dashboard as the pager shows it: its first page, active, fed by the controller handler. */
@RunWith(RobolectricTestRunner.class)
public class DevicePanelGLTest {
    private BluetoothCommandHandler handler;
    private DashboardLoader dashboard;

    @Before
    public void showPanel() throws Exception {
        StartSupport.forgetSingletons();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DevicePanelGL panel = DevicePanelGL_.createFactory().build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.setActive(true);
        handler = (BluetoothCommandHandler) ControllerFactory.getInstance(activity);
        dashboard = DashboardLoaderInstance.getInstance(activity);
    }

    private void send(int type, Object payload) {
        // What the Bluetooth connection hands the handler; the handler passes it on to its observers.
        handler.update(null, new SettingMessage(type, payload));
    }

    private void sendRpm(int rpm) {
        DeviceStatus status = new DeviceStatus();
        status.rawSetpoint = rpm;
        send(ConnectionMode.SIGNAL_INFO, status);
    }

    private ArcGauge rpmGauge() {
        return (ArcGauge) ((GaugeNode) dashboard.frames.get("DeviceRPM")).gauge;
    }

    private float rpmArrow() {
        return ((SpriteGroup) rpmGauge().arrowSprite).getRotation();
    }

    private String rpmLabel() {
        for (int i = 0; i < rpmGauge().getChildCount(); i++) {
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
        assertEquals(-135f, rpmArrow(), 0.01f);
        assertEquals("0", rpmLabel());
    }

    @Test
    public void valueAboveMaxIsClamped_otherMessageTypesAreIgnored() {
        sendRpm(12345);
        assertEquals(135f, rpmArrow(), 0.01f);
        assertEquals("8000", rpmLabel());

        send(ConnectionMode.CONNECT_ERROR, null);
        send(0, null);
        assertEquals("8000", rpmLabel());
    }
}
