package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvotro.R;
import com.norvotro.activity.panel.impl.SensorPanel;
import com.norvotro.activity.panel.impl.SensorPanel_;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorPanelTest {
    private Application app;
    private SensorManager sensors;

    @Before
    public void setUp() throws Exception {
        ModelTestSupport.resetSingletons();
        for (Class<?> c : new Class<?>[] {AndroidBluetoothConnection.class, SharedAccelerometerListener.class,
                GpsLocationService.class, LocationDataHolder.class, SensorProvider.class, ContextKeyStore.class,
                DeviceStatusHolder.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
    }

    @Test
    public void accelerometerAndGpsGoOutInTheLiveFrameAndReachThePanel() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        ControllerFactory handler = ControllerFactory.getInstance(app);
        // What the link starts on connect (BaseBluetoothConnection.runReadLoop, onConnected).
        SharedAccelerometerListener.getInstance(app).start();
        GpsLocationService.getInstance(app).start();

        // The first reading is the force baseline; the second is 1.23, -4.56, 9.81.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 10f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1.23f, -4.56f, 9.81f}).build());
        Location first = fix(55.75, 37.61);
        Location second = fix(55.7501, 37.61);
        shadowOf(locations).simulateLocation(first);
        shadowOf(locations).simulateLocation(second);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceStatus status = sendLiveFrame(handler);

        float force = (float) Math.sqrt(1.23 * 1.23 + 4.56 * 4.56 + 9.81 * 9.81) - 10f;
        assertEquals(1.23f, status.rateA, 0.001f);
        assertEquals(-4.56f, status.rateB, 0.001f);
        assertEquals(9.81f, status.rateC, 0.001f);
        assertEquals(force, status.rateD, 0.011f);
        assertEquals(36.0f, status.offsetA, 0.001f);
        assertEquals(first.distanceTo(second), status.offsetB, 0.01f);

        SensorPanel panel = showPanel();
        panel.setActive(true);
        panel.update(handler, new SettingMessage(ConnectionMode.SIGNAL_INFO, status));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("X : 1.23", text(panel, R.id.aX));
        assertEquals("Y : -4.56", text(panel, R.id.aY));
        assertEquals("Z : 9.81", text(panel, R.id.aZ));
        assertEquals(String.format("Force : %.2f", status.rateD), text(panel, R.id.aForce));
        assertEquals("Speed : 36.00", text(panel, R.id.aSpeed));
        assertEquals(String.format("Distance : %.2f", status.offsetB), text(panel, R.id.aDistance));
    }

    @Test
    public void firstGpsFixIsMeasuredFromItself() {
        GpsLocationService gps = GpsLocationService.getInstance(app);
        gps.start();
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix(55.75, 37.61));
        shadowOf(Looper.getMainLooper()).idle();

        // Speed in km/h, then the distance since the last fix: none before the first, so 0 (not the
        // way from 0°N 0°E).
        ByteBuffer gpsBytes = ByteBuffer.wrap(gps.getUpdatedData().receive());
        assertEquals(36.0f, gpsBytes.getFloat(0), 0.001f);
        assertEquals(0f, gpsBytes.getFloat(4), 0.001f);
    }

    @Test
    public void lightSensorAndSeekBarSetTheWindowBrightness() {
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setMaximumRange(1000f);
        shadowOf(sensors).addSensor(light);
        SensorPanel panel = showPanel();
        SensorProvider lightListener = SensorProvider.getInstance(app);

        ((CompoundButton) panel.getView().findViewById(R.id.autolight)).setChecked(true);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {50f}).build());
        assertEquals("50.0", text(panel, R.id.aLight));
        assertEquals(0.5f, brightness(panel), 0.0001f);

        panel.getView().findViewById(R.id.sl).performClick();
        assertFalse(shadowOf(sensors).hasListener(lightListener));
        panel.getView().findViewById(R.id.stl).performClick();
        assertTrue(shadowOf(sensors).hasListener(lightListener));

        ((SeekBar) panel.getView().findViewById(R.id.seekBar)).setProgress(25);
        assertEquals(0.25f, brightness(panel), 0.0001f);

        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 51);
        assertEquals(0.2f, panel.getScreenBrightness(), 0.0001f);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Feeds one device status reply (command 01, 21 data bytes) to the handler and parses the
     * frame it builds from it, as a registered device would get it; behind the registration check
     * the status it broadcasts here is scrambled.
     */
    private static DeviceStatus sendLiveFrame(ControllerFactory handler) throws Exception {
        byte[] payload = new byte[22];
        payload[0] = 1;
        handler.update(null, new SettingMessage(ConnectionMode.DATA_RECEIVED, new PacketBuffer(ControllerDevice.frame(payload), 29)));
        Field out = BluetoothCommandHandler.class.getDeclaredField("outPacket");
        out.setAccessible(true);
        DeviceStatus status = new DeviceStatus();
        status.packet = new PacketBuffer();
        status.dateFormat = new SimpleDateFormat("ddMMyyHHmmss");
        status.parse((PacketBuffer) out.get(handler));
        return status;
    }

    private static SensorPanel showPanel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SensorPanel panel = SensorPanel_.newBuilder().build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.attachTo(activity);
        return panel;
    }

    private static String text(SensorPanel panel, int id) {
        return ((TextView) panel.getView().findViewById(id)).getText().toString();
    }

    private static float brightness(SensorPanel panel) {
        return panel.hostActivity.getWindow().getAttributes().screenBrightness;
    }
}
