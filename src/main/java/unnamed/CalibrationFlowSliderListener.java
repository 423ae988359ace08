/*
 * Forwards every change of the slider position to CalibrationPanel.onDataChanged, whether it comes
 * from a touch or from setProgress in code. Touch start and stop are ignored.
 */
package unnamed;

import android.widget.SeekBar;

import com.norvotro.activity.panel.impl.CalibrationPanel;

/**
 * The flow slider picks the table of the channel: each change redraws the curve.
 */
public final class CalibrationFlowSliderListener implements SeekBar.OnSeekBarChangeListener {
	final CalibrationPanel panel;

	public CalibrationFlowSliderListener(CalibrationPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Neither progress nor fromUser is passed on, so the panel isn't told the new position or
		// what caused the change.
		this.panel.onDataChanged();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
