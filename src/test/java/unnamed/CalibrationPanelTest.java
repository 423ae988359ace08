/*
 * Drives the calibration panel through its real widgets: spinner and list dialog, pen-mode drags
 * and long presses on the chart, and live status frames in online mode. Each test starts from
 * fresh singletons, hosts the panel built by `CalibrationPanel_` in a FragmentActivity, and runs
 * the main looper so the panel's posted work and layout finish. Table contents come from the
 * ItemRegistry singleton that the panel also reads, so changing a table there changes what the
 * panel draws once it reloads. Static accessors on CalibrationPanel expose the chart, the model
 * and the current table for the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.norvotro.R;
import com.norvotro.activity.StartSupport;
import com.norvotro.activity.panel.impl.CalibrationPanel;
import com.norvotro.activity.panel.impl.CalibrationPanel_;
import com.norvotro.dialog.editvalue.EditValue;
import com.norvotro.dialog.listvalue.ListValue;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The calibration panel as its builder makes it, hosted in a plain FragmentActivity, over the
 * tables of ItemRegistry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalibrationPanelTest {
    private FragmentActivity activity;
    private CalibrationPanel panel;
    private ItemRegistry registry;

    @Before
    public void setUp() throws Exception {
        StartSupport.forgetSingletons();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        registry = ItemRegistry.getInstance(activity);
        panel = CalibrationPanel_.newBuilder().build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // Without this idle the chart has no size yet and the screen mapping used by the touch
        // tests would be degenerate.
        settle();
    }

    /** Runs what the panel posted, and lays the screen out. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, so each call is a fresh gesture step; the event
        // is recycled after dispatch because `obtain` takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tablePickedFromTheListFillsTheCurve() {
        String name = (String) registry.channelNames.get(4);
        InterpolatedTable table = registry.findChannel(name).getTable(0);
        for (int i = 0; i < table.size; i++) {
            // A ramp gives every point a distinct value, so a wrong index or a swapped table would
            // fail the per-point checks.
            table.setPoint(i, table.minValue + i * table.step);
        }

        panel.calibrationSpinner.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The spinner's list opens as a dialog fragment tagged "CALIBRATION_PANEL"; clicking row 4
        // picks the same channel looked up above.
        ListValue list = (ListValue) activity.getSupportFragmentManager().findFragmentByTag("CALIBRATION_PANEL");
        ((AlertDialog) list.getDialog()).getListView().performItemClick(null, 4, 4);
        settle();

        assertEquals(name, panel.calibrationSpinner.getValue());
        DataSeries curve = CalibrationPanel.getChartData(panel).getDataset().getSeries(0);
        assertEquals(table.size, curve.getItemCount());
        for (int i = 0; i < table.size; i++) {
            // The curve's X is the point index and its Y is the table value.
            assertEquals(i, curve.getX(i), 0);
            assertEquals(table.getValue(i), curve.getY(i), 0);
        }
    }

    @Test
    public void draggingAPointInPenModeChangesTheTable() {
        InterpolatedTable table = CalibrationPanel.getCurrentRange(panel);
        table.fill(0);
        panel.onDataChanged();
        // Pen mode makes a drag move the touched point only.
        panel.penModeToggle.performClick();
        ChartView chart = CalibrationPanel.getChartView(panel);
        ChartModel model = CalibrationPanel.getChartData(panel);
        // A zero height would map every value to the same pixel row.
        assertTrue(chart.getHeight() > 0);

        float x = model.toScreenX(5);
        float to = model.toScreenY(32);
        // Press on point 5 at value 0, drag to the height of 32, release there.
        touch(chart, MotionEvent.ACTION_DOWN, x, model.toScreenY(0));
        touch(chart, MotionEvent.ACTION_MOVE, x, to);
        touch(chart, MotionEvent.ACTION_UP, x, to);

        // The expected value is computed from the release pixel the way the panel does it, so
        // pixel rounding is covered; it lies within 0.5 of 32.
        double expected = CalibrationPanel.clampToRange(panel, table, model.toChartPoint(x, to)[1]);
        assertEquals(32, expected, 0.5);
        assertEquals(expected, table.getValue(5), 0);
        // Points 4 and 6 stay at 0: the drag changed point 5 alone.
        assertEquals(0, table.getValue(4), 0);
        assertEquals(0, table.getValue(6), 0);
        assertEquals(expected, model.getDataset().getSeries(0).getY(5), 0);
    }

    /** A live frame from the controller: active table, advance 15 degrees, flow, rpm. */
    private static DeviceStatus liveFrame(int table, int rpm) {
        DeviceStatus status = new DeviceStatus();
        status.packet = new PacketBuffer();
        status.dateFormat = new SimpleDateFormat("ssmmHHddMMyy");
        byte[] data = new byte[196];
        data[1] = (byte) table;
        // The byte 30 reads back as 15.0 in the online point's Y, half its value.
        data[4] = (byte) 30;
        data[5] = (byte) 0x20;
        // For 1300 rpm the period is 10000000 / 1300 = 7692, sent low byte first as 12 then 30.
        int period = 10000000 / rpm;
        data[6] = (byte) (period & 0xFF);
        data[7] = (byte) (period >> 8);
        status.packet.setData(data, 43);
        status.parse(status.packet);
        return status;
    }

    @Test
    public void liveFramesInOnlineModeMoveTheOnlinePoint() {
        panel.onlineToggle.performClick();
        // Online mode hides the flow seek bar; its progress is still set from each frame.
        assertEquals(View.GONE, panel.flowSeekBar.getVisibility());
        // The panel is made active before frames are sent to it.
        panel.setActive(true);
        ControllerFactory controller = ControllerFactory.getInstance(activity);
        DataSeries online = CalibrationPanel.getValueSeries(panel);

        // Petrol 1, the table shown: 1300 rpm lies halfway between breakpoints 1200 and 1400
        DeviceStatus status = liveFrame(0, 1300);
        panel.update(controller, new SettingMessage(ConnectionMode.SIGNAL_INFO, status));
        settle();
        assertEquals((int) status.getFlow(), panel.flowSeekBar.getProgress());
        assertEquals(1, online.getItemCount());
        // X is a fractional index: 3.5 means halfway between points 3 and 4.
        assertEquals(3.5, online.getX(0), 0.01);
        assertEquals(15.0, online.getY(0), 0);

        // the controller switches to LPG 1: the panel follows
        panel.update(controller, new SettingMessage(ConnectionMode.SIGNAL_INFO, liveFrame(1, 2100)));
        settle();
        // A frame naming another active table makes the panel switch the spinner to that table.
        assertEquals(registry.channelNames.get(1), panel.calibrationSpinner.getValue());
        assertEquals(1, online.getItemCount());
        assertEquals(7.5, online.getX(0), 0.01);
    }

    @Test
    public void longPressOnAPointEditsItsValueWhenTheSettingIsOn() {
        // Long-press editing is off unless this setting is set first.
        AppConfigFlags.getInstance(activity).settings.getLongPressEditPoint().put(true);
        InterpolatedTable table = CalibrationPanel.getCurrentRange(panel);
        table.fill(0);
        panel.onDataChanged();
        ChartModel model = CalibrationPanel.getChartData(panel);

        touch(CalibrationPanel.getChartView(panel), MotionEvent.ACTION_DOWN, model.toScreenX(3), model.toScreenY(0));
        // One second is past the long-press timeout, so the value editor opens under the same
        // fragment tag as the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog editor = ((EditValue) activity.getSupportFragmentManager().findFragmentByTag("CALIBRATION_PANEL")).getDialog();
        editor.findViewById(R.id.buttonPlus).performClick();
        editor.findViewById(R.id.buttonOk).performClick();

        // One press of plus raises point 3 from 0 to 0.5; point 2 stays 0.
        assertEquals(0.5, table.getValue(3), 0);
        assertEquals(0, table.getValue(2), 0);
        assertEquals(0.5, model.getDataset().getSeries(0).getY(3), 0);
    }

    @Test
    public void noPickOrAnIndexPastTheShortenedListKeepsTheTable() {
        // a controller whose chip id hides the Knock table: 9 tables are listed
        HexCounterSingleton.getInstance(activity).value = 0x1234L;
        // Remembered so that the two calls below can be shown to leave the selection as it was.
        String shown = panel.calibrationSpinner.getValue();

        panel.selectCalibration(-1); // the list dialog closed with no row checked
        panel.settingsStore.putValue("ACTIVE_CALIBRATION", Integer.valueOf(9)); // saved while Knock showed
        panel.restoreState();
        settle();

        // Only 9 labels are listed, so the saved index 9 is past the end (valid indexes are 0 to
        // 8) and is ignored.
        assertEquals(9, CalibrationPanel.getValueLabels(panel).size());
        assertEquals(shown, panel.calibrationSpinner.getValue());
        assertEquals(0, panel.calibrationSpinner.selectedIndex);
    }
}
