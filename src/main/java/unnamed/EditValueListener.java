/*
 * Receives the number chosen in the edit dialog, writes it into the tapped row and reports the
 * changed parameter to the panel's settings source.
 */
package unnamed;

import com.norvotro.activity.panel.AbstractSettingPanel;

final class EditValueListener implements ValueCallback {
	final PanelItemClickListener listener;
	
	EditValueListener(PanelItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onValueChanged(float paramFloat) {
		// The row index is read from the click listener when the value arrives, not when the
		// dialog opened.
		AbstractSettingPanel.getAdapter(this.listener.factory.panel).updateItem(Float.toString(paramFloat), this.listener.selectedIndex);
		this.listener.factory.panel.settingsSource.onParameterChanged((Parameter)AbstractSettingPanel.getAdapter(this.listener.factory.panel).getItem(this.listener.selectedIndex));
	}
}
