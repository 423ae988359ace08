/*
 * Two callbacks that take two different paths. onTestModeValue sends the mode byte and the 16-bit
 * value straight through sendCommandWithValue, while onRefresh only redraws.
 */
package unnamed;

import com.norvotro.activity.panel.impl.ParametersPanel;

/**
 * Joins the parameters binder to its panel: a refresh redraws the panel's lists, a test-mode edit
 * goes to the device through the panel's data source.
 */
public final class ParametersChangeListener implements ParameterListener {
	final ParametersPanel panel;

	public ParametersChangeListener(ParametersPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onTestModeValue(byte testMode, short testModeValue) {
		// Nothing is kept here; each test value goes to the device as soon as it arrives.
		ParametersPanel.getDataOf(this.panel).sendCommandWithValue(testMode, testModeValue);
	}

	@Override
	public final void onRefresh() {
		this.panel.notifyAdapters();
	}
}
