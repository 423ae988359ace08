/*
 * Fluent builder for ParametersPanel. Each build makes a new ParametersPanel_ and attaches the
 * arguments collected through FragmentBuilder.
 */
package unnamed;

import com.norvotro.activity.panel.impl.ParametersPanel;
import com.norvotro.activity.panel.impl.ParametersPanel_;

import org.androidannotations.api.builder.FragmentBuilder;

public final class ParametersPanelBuilder extends FragmentBuilder<ParametersPanelBuilder, ParametersPanel> {

	/**
	 * Each call makes a new fragment carrying the builder's arguments.
	 */
	@Override
	public final ParametersPanel build() {
		ParametersPanel_ fragment = new ParametersPanel_();
		// Set on a fragment that was just created and not yet added, as setArguments requires.
		fragment.setArguments(this.args);
		return fragment;
	}
}
