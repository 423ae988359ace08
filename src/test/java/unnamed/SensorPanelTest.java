/*
 * Robolectric tests of the sensor panel and the feeds behind it. The first test sends shadow
 * accelerometer events and a fake device status reply through ControllerFactory with recording on.
 * It then reads the log file under the external storage log directory and checks the readings, in
 * hundredths, at fixed offsets, plus the panel's four labels. Other tests check the four-digit hex
 * form of a reading, that the first GPS fix reports zero distance, and that the light sensor, two
 * buttons and the seek bar set the window brightness. showPanel, text and brightness host a
 * SensorPanel_ in a set-up FragmentActivity and read its views.
 */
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
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvotro.R;
import com.norvotro.activity.StartSupport;
import com.norvotro.activity.panel.impl.SensorPanel;
import com.norvotro.activity.panel.impl.SensorPanel_;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorPanelTest {
    private Application app;
    private SensorManager sensors;

    @Before
    public void setUp() throws Exception {
        StartSupport.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
    }

    @Test
    public void accelerometerIsRecordedWithTheLiveFrameWhichReachesThePanel() throws Exception {
        // Added to the shadow SensorManager so that sendSensorEventToListeners reaches whatever
        // listens for this sensor.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Marked mounted before recording is switched on; the checks below read the log from
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ControllerFactory handler = ControllerFactory.getInstance(app);
        // What the link starts on connect (BaseBluetoothConnection.runReadLoop).
        SharedAccelerometerListener.getInstance(app).start();
        SensorPanel panel = showPanel();
        panel.setActive(true);
        handler.setRecording(true);
        // Behind the registration check the status is scrambled from this source; the seed gives
        // one the panel can show.
        DeviceStatusHolder.instance.random = new Random(1);

        // The first reading is the force baseline; the second is 1.23, -4.56, 9.81.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 10f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1.23f, -4.56f, 9.81f}).build());
        // One device status reply (command 01, 21 data bytes).
        byte[] payload = new byte[22];
        payload[0] = 1;
        // 29 is passed as the buffer length of the frame that ControllerDevice.frame builds around
        // the 22-byte payload, whose first byte is command 1.
        handler.update(null, new SettingMessage(ConnectionMode.DATA_RECEIVED, new PacketBuffer(ControllerDevice.frame(payload), 29)));
        // Runs the tasks queued on the main looper, so anything the reply posted there has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The recording: header, length, the 23 bytes the frame takes, then the readings in
        // hundredths (little-endian).
        File day = new File(FileUtils.externalStorageDir, PathUtil.LOG_DIR).listFiles()[0];
        ByteBuffer log = ByteBuffer.wrap(Files.readAllBytes(day.listFiles()[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets 28, 30 and 32 hold x, y and z as shorts in hundredths: 1.23 gives 123, -4.56
        // gives -456 and 9.81 gives 981.
        assertEquals(123, log.getShort(28));
        assertEquals(-456, log.getShort(30));
        assertEquals(981, log.getShort(32));
        // The force is the vector length minus the baseline of 10 from the first reading.
        // sqrt(1.5129 + 20.7936 + 96.2361) ≈ 10.888, so the value is about 88.8 hundredths. The
        // delta of 1.1 allows for rounding to a short.
        assertEquals(100 * (Math.sqrt(1.23 * 1.23 + 4.56 * 4.56 + 9.81 * 9.81) - 10), log.getShort(34), 1.1);
        for (int id : new int[] {R.id.aX, R.id.aY, R.id.aZ, R.id.aForce}) {
            // Each label must read some caption, then " : ", then a number with exactly two
            // decimals, optionally negative.
            assertTrue(text(panel, id).matches(".+ : -?\\d+\\.\\d\\d"));
        }
    }

    @Test
    public void hexOfAReadingHasAllFourDigitsOfItsOwn() {
        AccelerationSample sample = new AccelerationSample();
        // Readings are in hundredths, written low byte first. 1.5 is 150 = 0x0096 and gives
        // "9600"; 2.56 is 256 = 0x0100 and gives "0001", so each byte keeps its leading zero.
        assertEquals("9600", sample.toHex(1.5f));
        assertEquals("0000", sample.toHex(0f));
        assertEquals("0001", sample.toHex(2.56f));
    }

    @Test
    public void firstGpsFixIsMeasuredFromItself() {
        GpsLocationService gps = GpsLocationService.getInstance(app);
        gps.start();
        // A fix at 55.75°N 37.61°E with the speed of 10 m/s that fix() sets.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix(55.75, 37.61));
        shadowOf(Looper.getMainLooper()).idle();

        // Speed in km/h, then the distance since the last fix: none before the first, so 0 (not the
        // way from 0°N 0°E).
        ByteBuffer gpsBytes = ByteBuffer.wrap(gps.getUpdatedData().receive());
        // Read big-endian, ByteBuffer's default order; the 10 m/s from fix() times 3.6 gives 36
        // km/h.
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

        // sl must take the SensorProvider singleton off the sensor manager, and stl must register
        // it again.
        panel.getView().findViewById(R.id.sl).performClick();
        assertFalse(shadowOf(sensors).hasListener(lightListener));
        panel.getView().findViewById(R.id.stl).performClick();
        assertTrue(shadowOf(sensors).hasListener(lightListener));

        ((SeekBar) panel.getView().findViewById(R.id.seekBar)).setProgress(25);
        assertEquals(0.25f, brightness(panel), 0.0001f);

        // A system brightness of 51 must read back as 0.2, since 51 / 255 = 0.2.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 51);
        assertEquals(0.2f, panel.getScreenBrightness(), 0.0001f);
    }

    /**
     * Builds a GPS-provider location with a fixed speed of 10 m/s and the current time; only
     * latitude and longitude vary.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static SensorPanel showPanel() {
        // setup() brings the activity to the resumed state, so the fragment can be committed right
        // away into its content view.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SensorPanel panel = SensorPanel_.newBuilder().build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // Called after commitNow, so the panel's view already exists when the panel is bound to
        // the activity.
        panel.attachTo(activity);
        return panel;
    }

    private static String text(SensorPanel panel, int id) {
        return ((TextView) panel.getView().findViewById(id)).getText().toString();
    }

    private static float brightness(SensorPanel panel) {
        // Reads the brightness from the window attributes of the activity the panel was attached
        // to.
        return panel.hostActivity.getWindow().getAttributes().screenBrightness;
    }
}
