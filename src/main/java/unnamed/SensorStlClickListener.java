/*
 * Click listener that calls SensorPanel_.updateMaxRange on every click, the same call the
 * autolight checkbox makes when it is checked.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.panel.impl.SensorPanel_;

/**
 * "stl": starts the light sensor and takes its range.
 */
public final class SensorStlClickListener implements View.OnClickListener {
	final SensorPanel_ panel;

	public SensorStlClickListener(SensorPanel_ panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		this.panel.updateMaxRange();
	}
}
