/*
 * Builder for SensorPanel_ fragments; the arguments gathered in args by the FragmentBuilder base
 * are handed to each fragment that build makes.
 */
package unnamed;

import com.norvotro.activity.panel.impl.SensorPanel;
import com.norvotro.activity.panel.impl.SensorPanel_;

import org.androidannotations.api.builder.FragmentBuilder;

public final class SensorPanelBuilder extends FragmentBuilder<SensorPanelBuilder, SensorPanel> {

	/**
	 * Each call makes a new fragment carrying the builder's arguments.
	 */
	@Override
	public final SensorPanel build() {
		SensorPanel_ fragment = new SensorPanel_();
		fragment.setArguments(this.args);
		return fragment;
	}
}
