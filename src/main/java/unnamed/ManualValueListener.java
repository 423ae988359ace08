/*
 * Made for one point edit, with the series, selection and table captured at that moment. When the
 * editor reports a value, the table is always updated, but the chart and captions change only if
 * that table is still the one shown.
 */
package unnamed;

import com.norvotro.activity.panel.impl.CalibrationPanel;

/**
 * The value typed in the editor for the selected point goes into the table, the curve and the
 * captions.
 */
public final class ManualValueListener implements ValueCallback {
	final CalibrationPanel panel;
	final DataSeries series;
	final PointSelection selection;
	final InterpolatedTable table;

	public ManualValueListener(CalibrationPanel panel, DataSeries series, PointSelection selection, InterpolatedTable table) {
		this.panel = panel;
		this.series = series;
		this.selection = selection;
		this.table = table;
	}

	@Override
	public final void onValueChanged(float value) {
		// setPoint returns the value it actually stored, and that value, not the typed one, is
		// drawn and shown.
		double stored = this.table.setPoint(this.selection.index, value);
		// The curve shows this table still, unless another was chosen meanwhile.
		if (CalibrationPanel.getCurrentRange(this.panel) == this.table) {
			// The x of the point is kept as it was; only its y changes.
			this.series.set(this.selection.index, this.series.getX(this.selection.index), stored);
			ChartTouchListener.showPoint(this.panel, this.selection.index, stored);
		}
	}
}
