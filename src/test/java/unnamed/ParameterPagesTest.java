/*
 * Checks under Robolectric that the parameter pages are built from the shipped XML with the
 * expected shape. There must be eight groups, the first keyed by the engine page caption, and
 * typed parameters must be found by caption with their record property name and resource id. Each
 * row must get a view whose name label shows its caption. A second test checks the limit table's
 * eight entries, keyed by their output-mode option string, and that a voltage spec holds the
 * out5-off value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norvotro.R;
import com.norvotro.activity.StartSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParameterPagesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called before the application is fetched, so each test starts without singletons kept
        // from another test.
        StartSupport.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void parameterPagesLoadFromTheShippedXml() {
        ParametersStore store = ParametersStoreFactory.getInstance(app);

        assertEquals(8, store.getPages().size());
        assertEquals(R.string.param_page_engine, ((ParamGroup) store.getPages().get(0)).groupId);
        // findParameter searches by caption text, so the resource id is turned into its string
        // first.
        Parameter oktan = store.findParameter(app.getString(R.string.param_oktan));
        assertTrue(oktan instanceof FloatParameter);
        assertEquals("Oktan", oktan.propertyName);
        assertEquals(R.string.param_oktan, oktan.index);
        Parameter mode = store.findParameter(app.getString(R.string.parameter_test_mode_caption));
        assertEquals(9, ((ListParameter) mode).options.size());
        // every row has its view
        for (Object page : store.getPages()) {
            // The unchecked cast relies on params holding only Parameter objects; any other
            // element fails here with a ClassCastException.
            for (Parameter p : (ArrayList<Parameter>) ((ParamGroup) page).params) {
                // createView builds the row view, and its param_name label must equal the caption
                // exactly.
                assertEquals(p.caption, ((TextView) p.createView().findViewById(R.id.param_name)).getText().toString());
            }
        }
    }

    @Test
    public void limitTableKeysEachEntryByItsOptionWhateverTheAttributeOrder() {
        List<ParamEntry> entries = SharedParameterLoader.getInstance(app).parameters;

        assertEquals(8, entries.size());
        assertEquals(R.string.output_mode_off, entries.get(0).position);
        assertEquals("off", entries.get(0).name);
        assertEquals(R.string.output_mode_ephh, entries.get(7).position);
        // Entry 3's first child must be a ParamSpec, or the cast fails the test.
        ParamSpec voltage = (ParamSpec) entries.get(3).entries.get(0);
        assertTrue(voltage.containsValue(R.string.param_out5_off));
    }
}
