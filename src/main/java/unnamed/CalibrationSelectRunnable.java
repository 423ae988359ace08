/*
 * Defers selectCalibration for one table position. The position is fixed at construction, and run
 * hands it to CalibrationPanel_.invokeSuperSelectCalibration.
 */
package unnamed;

import com.norvotro.activity.panel.impl.CalibrationPanel_;

public final class CalibrationSelectRunnable implements Runnable {
	final CalibrationPanel_ panel;
	final int position;

	public CalibrationSelectRunnable(CalibrationPanel_ panel, int position) {
		this.panel = panel;
		this.position = position;
	}

	@Override
	public final void run() {
		CalibrationPanel_.invokeSuperSelectCalibration(this.panel, this.position);
	}
}
