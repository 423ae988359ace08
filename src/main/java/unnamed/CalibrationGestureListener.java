/*
 * Forwards gestures on a calibration screen to its panel: a double tap resets the panel's values
 * and a long press opens its value editor.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norvotro.activity.panel.impl.CalibrationPanel;

public final class CalibrationGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CalibrationPanel panel;
	
	public CalibrationGestureListener(CalibrationPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// The reset runs before the base call, and the base call's false result is passed back
		// unchanged.
		this.panel.resetValues();
		return super.onDoubleTap(e);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		this.panel.openValueEditor();
	}
}
