/*
 * Seek bar listener that turns the bar's position into a fraction and passes it to
 * SensorPanel_.setScreenBrightness; the two touch callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.norvotro.activity.panel.impl.SensorPanel_;

/**
 * "seekBar": sets the window brightness to the bar's share of its maximum.
 */
public final class SensorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SensorPanel_ panel;

	public SensorSeekBarListener(SensorPanel_ panel) {
		this.panel = panel;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Example: progress 50 of max 100 gives 0.5; the float cast avoids integer division, which
		// would give 0 for every position below the maximum.
		this.panel.setScreenBrightness(progress / (float) seekBar.getMax());
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
