/*
 * onTouch returns true to keep a touch from the chart and false to pass it on. The selected point
 * and series are stored in the panel: ACTION_DOWN sets them and later moves read them.
 * saveSnapshot gets the hit index on down and -1 on up or cancel, which brackets each stroke.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.norvotro.activity.panel.impl.CalibrationPanel;

/**
 * Sits in front of the chart's own touch handling. Every touch feeds the panel's gesture detector
 * (double tap, long press). A touch on a point of the curve (series 0) selects it: the point is
 * marked in series 1 and the captions show its breakpoint and value. In pen mode the finger then
 * draws: each move sets the point under it to the height of the finger, the points between it and
 * the first one shifting along (InterpolatedTable's anchor). Other touches go on to the chart, which
 * pans and zooms.
 */
public final class ChartTouchListener implements View.OnTouchListener {
	final CalibrationPanel panel;

	public ChartTouchListener(CalibrationPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Fed before the switch for every action, so double tap and long press work whether or not
		// the touch selects a point.
		CalibrationPanel.getGestureDetector(this.panel).onTouchEvent(event);
		ChartModel chart = CalibrationPanel.getChartData(this.panel);
		InterpolatedTable table = CalibrationPanel.getCurrentRange(this.panel);
		boolean penMode = this.panel.penModeToggle.getChecked();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				PointSelection hit = chart.getPointNear(event.getX(), event.getY());
				// A miss, a hit on another series or no current table clears the selection and the
				// marker. Returning false lets the chart pan from this touch.
				if (hit == null || hit.seriesIndex != 0 || table == null) {
					CalibrationPanel.setSelectedPoint(this.panel, null);
					CalibrationPanel.setSelectedSeries(this.panel, null);
					chart.getDataset().getSeries(1).clear();
					CalibrationPanel.getChartView(this.panel).refresh();
					return false;
				}
				CalibrationPanel.setSelectedPoint(this.panel, hit);
				CalibrationPanel.setSelectedSeries(this.panel, chart.getDataset().getSeries(0));
				table.saveSnapshot(hit.index);
				showPoint(this.panel, hit.index, table.getValue(hit.index));
				// Outside pen mode the point stays selected but false is returned, so the chart
				// can still pan from the same touch.
				return penMode;
			}
			case MotionEvent.ACTION_MOVE: {
				DataSeries series = CalibrationPanel.getSelectedSeries(this.panel);
				// A second finger hands the move to the chart, for example for pinch zoom.
				if (!penMode || CalibrationPanel.getSelectedPoint(this.panel) == null || series == null || table == null || event.getPointerCount() > 1) {
					return false;
				}
				double[] point = chart.toChartPoint(event.getX(), event.getY());
				// Series 0 has point i at x = i.
				int index = (int) Math.max(0, Math.min(table.size - 1, Math.round(point[0])));
				// The panel clamps the y value before setPoint. setPoint returns the value
				// actually stored, and that value is what gets shown.
				double value = table.setPoint(index, CalibrationPanel.clampToRange(this.panel, table, point[1]));
				// Every point is copied back because setPoint can move the neighbouring points.
				// The loop stops at the shorter of the table and the series.
				for (int i = 0; i < table.size && i < series.getItemCount(); i++) {
					series.set(i, i, table.getValue(i));
				}
				CalibrationPanel.setSelectedPoint(this.panel, new PointSelection(0, index, index, value));
				showPoint(this.panel, index, value);
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (table != null) {
					// Called even when no point was selected, so every stroke ends with -1.
					table.saveSnapshot(-1);
				}
				return penMode && CalibrationPanel.getSelectedPoint(this.panel) != null;
			}
			default:
				// Other actions, such as a second pointer going down, are consumed only while pen
				// mode has a selection.
				return penMode && CalibrationPanel.getSelectedPoint(this.panel) != null;
		}
	}

	/**
	 * Marks point index of the curve with its value in series 1, shows its breakpoint and value in
	 * the captions, and redraws.
	 */
	static void showPoint(CalibrationPanel panel, int index, double value) {
		// The table is read from the panel, not passed in. Both callers reach this point only
		// after checking that the current table is the one just edited.
		InterpolatedTable table = CalibrationPanel.getCurrentRange(panel);
		DataSeries marker = CalibrationPanel.getChartData(panel).getDataset().getSeries(1);
		marker.clear();
		marker.add(index, value);
		// Kept as a float, so the marker that ChartChangeListener redraws from it can differ
		// slightly from the double shown here.
		CalibrationPanel.setCurrentValue(panel, (float) value);
		panel.xCaption.setValue(Integer.toString(table.getBreakpoint(index)));
		panel.yCaption.setValue(String.format(CalibrationPanel.getNumberFormat(panel), value));
		CalibrationPanel.getChartView(panel).refresh();
	}
}
