/*
 * Bridges ProfileLoadListener to CalibrationPanel. Each onValuesChanged calls the panel's
 * onDataChanged, the same method the flow slider calls.
 */
package unnamed;

import com.norvotro.activity.panel.impl.CalibrationPanel;

/**
 * Tables loaded from a file redraw the curve.
 */
public final class ParameterChangeListener implements ProfileLoadListener {
	final CalibrationPanel panel;

	public ParameterChangeListener(CalibrationPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onValuesChanged() {
		this.panel.onDataChanged();
	}
}
