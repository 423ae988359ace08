/*
 * Ties the parameter pages to the record packet of ParametersPacket_. One test fills a record,
 * takes its packet, clears the record and feeds the packet back. It then reads values, enabled
 * flags and voltage limits off the pages, found by caption. The other test uses reflection to
 * check that every page parameter with a property name has a matching getter and setter on the
 * record. Both tests use the record and store obtained right after the singletons are cleared, so
 * setPacket must reach the same store the pages come from.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvotro.R;
import com.norvotro.activity.StartSupport;
import com.norvotro.bluetooth.packets.ParametersPacket_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Each bound page value has its accessors in the 61-byte record; a record read from the controller refreshes the pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParameterRecordTest {
    private Application app;
    private ParametersPacket_ record;
    private ParametersStore store;

    @Before
    public void setUp() throws Exception {
        StartSupport.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        record = ParametersPacket_.getInstance_(app);
        store = ParametersStoreFactory.getInstance(app);
    }

    /**
     * Resolves the caption resource to text first, since the store is searched by caption string.
     */
    private Parameter find(int caption) {
        return store.findParameter(app.getString(caption));
    }

    @Test
    public void aNewRecordRefreshesThePages() {
        ParametersPacket_ device = record;
        device.setOktan(-3.5f);
        device.setIdleControl(true);
        device.setMaxUozIdle(12.5f);
        // The mode is stored as a short code; the page later shows it as selectedIndex 3, so the
        // voltage mode is fourth in the out3 mode list.
        device.setOut3WorkMode((short) OutputMode.getCode(OutputMode.omVoltage));
        device.setOut3WorkModeOn(13.5f);
        device.setOut3Inverse(true);
        // The packet is taken before clear, so after clear the values live only in fromController,
        // and the checks below prove that setPacket refreshed the pages.
        PacketBuffer fromController = device.getPacket();
        device.clear();

        device.setPacket(fromController);

        assertEquals(-3.5f, ((FloatParameter) find(R.string.param_oktan)).getValue());
        assertEquals(12.5f, ((FloatParameter) find(R.string.param_max_uoz_idle)).getValue());
        // Asserted enabled after idle control was set true in the same record.
        assertTrue(find(R.string.param_max_uoz_idle).enabled);
        assertEquals(3, ((ListParameter) find(R.string.param_out3_mode)).selectedIndex);
        FloatParameter out3On = (FloatParameter) find(R.string.param_out3_on);
        // the voltage limits of res/xml/out.xml
        assertEquals(8f, out3On.getMinValue());
        assertEquals(16f, out3On.getMaxValue());
        assertEquals(13.5f, out3On.getValue());
        assertTrue(((BooleanParameter) find(R.string.param_out3_inverse)).value);
        // what the record switches off: the knock sensor's values, and output 4 (mode off)
        assertFalse(find(R.string.param_dd_freq).enabled);
        assertFalse(find(R.string.param_out4_on).enabled);
        assertFalse(find(R.string.param_out4_inverse).enabled);
    }

    @Test
    public void everyBoundParameterHasARecordGetterAndSetterOfItsType() throws Exception {
        for (Object page : store.getPages()) {
            for (Parameter p : (ArrayList<Parameter>) ((ParamGroup) page).params) {
                // Parameters without a property name are not bound to the record and are skipped.
                if (p.propertyName != null) {
                    // getMethod throws NoSuchMethodException, failing the test, when no public
                    // accessor of that name exists; the setter must take exactly getValueType(),
                    // with no widening.
                    record.getClass().getMethod("get" + p.propertyName);
                    record.getClass().getMethod("set" + p.propertyName, p.getValueType());
                }
            }
        }
    }
}
