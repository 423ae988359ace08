/*
 * Bridges the SettingsNavigator callback to one SettingPanel: onRefresh forwards straight to that
 * panel's notifyAdapters and nothing else.
 */
package unnamed;

import com.norvotro.activity.panel.impl.SettingPanel;

/**
 * Redraws the settings panel's lists once the stored settings are copied into its parameters.
 */
public final class SettingsChangeListener implements SettingsNavigator {
	final SettingPanel panel;

	public SettingsChangeListener(SettingPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onRefresh() {
		this.panel.notifyAdapters();
	}
}
