package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;

import com.norvotro.bluetooth.packets.ParametersPacket_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * A profile (.amf): every table of every channel, 128 reserved bytes, then the 61-byte record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileFileTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        ModelTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aSavedProfileLoadsBackTablesAndRecordAndTellsItsListener() throws Exception {
        DeviceParameterStorage storage = DeviceParameterStorage.getInstance(app);
        ParametersPacket_ record = ParametersPacket_.getInstance_(app);
        InterpolatedTable lpg2 = ItemRegistry.getInstance(app).getChannel(ParameterCategory.cWork, 3).getTable(15);
        InterpolatedTable knock = ItemRegistry.getInstance(app).getChannel(ParameterCategory.cOther, 5).getTable(0);
        lpg2.setPoint(26, 33.5);
        knock.setPoint(3, 1.5);
        record.setRpmLimit((short) 5000);
        File file = new File(app.getExternalFilesDir(null), "b.amf");
        ParameterStorage.saveToFile(storage, file.getPath());
        int tableCount = 0;
        for (int i = 0; i < 6; i++) {
            tableCount += ItemRegistry.getInstance(app).getChannel(ParameterCategory.cWork, i).count;
        }
        for (int i = 0; i < 8; i++) {
            tableCount += ItemRegistry.getInstance(app).getChannel(ParameterCategory.cOther, i).count;
        }
        assertEquals(54 * tableCount + 128 + 61, file.length());
        lpg2.fill(0);
        knock.fill(0);
        record.setRpmLimit((short) 4000);
        final boolean[] told = new boolean[1];
        storage.setListener(new ParameterListener2() {
            @Override
            public void onValuesChanged() {
                told[0] = true;
            }
        });

        new FileLoadCallback(storage).onFileChosen(new Dialog(Robolectric.buildActivity(Activity.class).setup().get()), file);

        assertEquals(33.5, lpg2.getValue(26), 0);
        assertEquals(1.5, knock.getValue(3), 0.01);
        assertEquals(5000, record.getRpmLimit());
        assertEquals(file.getPath(), storage.lastPath);
        assertTrue(told[0]);
    }
}
