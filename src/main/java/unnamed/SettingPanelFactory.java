/*
 * Builder for SettingPanel_ fragments; each build hands the args bundle collected by the
 * FragmentBuilder base to a new fragment, as SensorPanelBuilder does for the sensor panel.
 */
package unnamed;

import com.norvotro.activity.panel.impl.SettingPanel;
import com.norvotro.activity.panel.impl.SettingPanel_;

import org.androidannotations.api.builder.FragmentBuilder;

public final class SettingPanelFactory extends FragmentBuilder<SettingPanelFactory, SettingPanel> {

	/**
	 * Each call makes a new fragment carrying the builder's arguments.
	 */
	@Override
	public final SettingPanel build() {
		SettingPanel_ fragment = new SettingPanel_();
		fragment.setArguments(this.args);
		return fragment;
	}
}
