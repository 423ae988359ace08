/*
 * Flips the online state on each click and then has the panel refresh. When the new state is
 * offline, it also empties the live-value series and redraws the chart.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.panel.impl.CalibrationPanel;

/**
 * Replaces the toggle's own listener, so it flips the toggle itself. Online hides the flow slider
 * (the device picks the table); going offline removes the live point.
 */
public final class OnlineModeClickListener implements View.OnClickListener {
	final CalibrationPanel panel;

	public OnlineModeClickListener(CalibrationPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// Flipped before refreshPanel, so the refresh sees the new state.
		this.panel.onlineToggle.setChecked(!this.panel.onlineToggle.getChecked());
		CalibrationPanel.refreshPanel(this.panel);
		if (!this.panel.onlineToggle.getChecked()) {
			CalibrationPanel.getValueSeries(this.panel).clear();
			CalibrationPanel.getChartView(this.panel).refresh();
		}
	}
}
