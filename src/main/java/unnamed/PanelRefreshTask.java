/*
 * Defers a refresh of SettingPanel_. run calls SettingPanel_.runSuperNotifyAdapters on the
 * captured panel.
 */
package unnamed;

import com.norvotro.activity.panel.impl.SettingPanel_;

public final class PanelRefreshTask implements Runnable {
	final SettingPanel_ panel;

	public PanelRefreshTask(SettingPanel_ panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		SettingPanel_.runSuperNotifyAdapters(this.panel);
	}
}
