package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.norvotro.bluetooth.packets.ParametersPacket_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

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
    public void aProfileSavesTablesThenRecord() throws Exception {
        DeviceParameterStorage storage = DeviceParameterStorage.getInstance(app);
        ItemRegistry tables = ItemRegistry.getInstance(app);
        tables.getChannel(ParameterCategory.cWork, 0).getTable(0).setPoint(0, 2.5);
        tables.getChannel(ParameterCategory.cWork, 0).getTable(0).setPoint(1, -5.5);
        ParametersPacket_.getInstance_(app).setOktan(4f);
        File file = new File(app.getExternalFilesDir(null), "a.amf");

        ParameterStorage.saveToFile(storage, file.getPath());

        byte[] bytes = Files.readAllBytes(file.toPath());
        int tableCount = 0;
        for (int i = 0; i < 6; i++) {
            tableCount += tables.getChannel(ParameterCategory.cWork, i).count;
        }
        for (int i = 0; i < 8; i++) {
            tableCount += tables.getChannel(ParameterCategory.cOther, i).count;
        }
        assertEquals(54 * tableCount + 128 + 61, bytes.length);
        assertEquals(250, HexUtils.bytesToShort(bytes[0], bytes[1]).intValue());
        assertEquals(-550, HexUtils.bytesToShort(bytes[2], bytes[3]).intValue());
        assertEquals(8, bytes[54 * tableCount + 128 + 2]);
    }
}
