/*
 * Forwards every seek bar progress change to an edit value.
 */
package unnamed;

import android.widget.SeekBar;

import com.norvotro.dialog.editvalue.EditValue;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final EditValue editValue;
	
	public SeekBarListener(EditValue editValue){
		super();
		this.editValue = editValue;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
		// Runs whether or not the change came from the user; touch start and stop do nothing.
		editValue.setValueFromProgress(progress);
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
