/*
 * Click listener that stops the panel's light sensor on every click by calling
 * SensorPanel_.stopLightSensor; it keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.panel.impl.SensorPanel_;

/**
 * "sl": stops the light sensor.
 */
public final class SensorSlClickListener implements View.OnClickListener {
	final SensorPanel_ panel;

	public SensorSlClickListener(SensorPanel_ panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		this.panel.stopLightSensor();
	}
}
