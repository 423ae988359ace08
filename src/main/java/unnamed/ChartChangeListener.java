/*
 * Rebuilds series 1 from the selection stored in the panel rather than from a touch, so a pan or
 * zoom never changes which point is marked.
 */
package unnamed;

import com.norvotro.activity.panel.impl.CalibrationPanel;

/**
 * Called by the chart after a pan or zoom: draws the selection marker again at the selected point
 * and repaints.
 */
public final class ChartChangeListener implements ChartWindowListener {
	final CalibrationPanel panel;

	public ChartChangeListener(CalibrationPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onWindowChanged() {
		PointSelection selection = CalibrationPanel.getSelectedPoint(this.panel);
		DataSeries marker = CalibrationPanel.getChartData(this.panel).getDataset().getSeries(1);
		// Cleared first, so a null selection leaves no marker behind.
		marker.clear();
		if (selection != null) {
			// Takes the panel's stored current value, which is a float, not a fresh read of the
			// table.
			marker.add(selection.index, CalibrationPanel.getCurrentValue(this.panel));
		}
		CalibrationPanel.getChartView(this.panel).refresh();
	}
}
