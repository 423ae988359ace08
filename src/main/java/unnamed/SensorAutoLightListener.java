/*
 * Checkbox listener that drives the light sensor through SensorPanel_: checking calls
 * updateMaxRange, unchecking calls stopLightSensor, so all sensor state stays in the panel.
 */
package unnamed;

import android.widget.CompoundButton;

import com.norvotro.activity.panel.impl.SensorPanel_;

/**
 * "autolight": brightness follows the light sensor while checked; the sensor stops when unchecked.
 */
public final class SensorAutoLightListener implements CompoundButton.OnCheckedChangeListener {
	final SensorPanel_ panel;

	public SensorAutoLightListener(SensorPanel_ panel) {
		this.panel = panel;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Both branches run on every toggle, and this class keeps nothing besides the panel
		// reference.
		if (isChecked) {
			this.panel.updateMaxRange();
		} else {
			this.panel.stopLightSensor();
		}
	}
}
