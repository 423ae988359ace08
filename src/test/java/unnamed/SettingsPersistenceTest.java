package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsPersistenceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        ModelTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aSettingSurvivesANewInstanceAndEveryContextReadsTheSameFile() throws Exception {
        AppConfigFlags.getInstance(app).settings.getWriteHistory().put(true);
        AppConfigFlags.getInstance(app).settings.getBluetoothAddress().put("00:11:22:33:44:55");

        ModelTestSupport.resetSingletons();

        assertTrue(AppConfigFlags.getInstance(app).isBasicEnabled());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals("00:11:22:33:44:55", new AppPreferences(activity).getBluetoothAddress().get());
    }
}
