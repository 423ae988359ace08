/*
 * Fluent builder for a CalibrationPanel fragment. FragmentBuilder collects the arguments in args,
 * and build attaches them to a new CalibrationPanel_.
 */
package unnamed;

import com.norvotro.activity.panel.impl.CalibrationPanel;
import com.norvotro.activity.panel.impl.CalibrationPanel_;

import org.androidannotations.api.builder.FragmentBuilder;

public final class CalibrationPanelBuilder extends FragmentBuilder<CalibrationPanelBuilder, CalibrationPanel> {

	/**
	 * Each call makes a new fragment carrying the builder's arguments.
	 */
	@Override
	public final CalibrationPanel build() {
		CalibrationPanel_ fragment = new CalibrationPanel_();
		// The arguments are set on a fragment that was just created and not yet added, which
		// setArguments requires.
		fragment.setArguments(this.args);
		return fragment;
	}
}
