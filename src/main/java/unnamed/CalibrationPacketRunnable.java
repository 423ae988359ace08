/*
 * Holds the arguments of one calibration packet so the call can run later as a Runnable. run
 * passes them unchanged to CalibrationPanel_.invokeSuperOnPacketReceived.
 */
package unnamed;

import com.norvotro.activity.panel.impl.CalibrationPanel_;

public final class CalibrationPacketRunnable implements Runnable {
	final CalibrationPanel_ panel;
	/**
	 * These fields are captured at construction and are final, so a later packet can't change what
	 * this run delivers.
	 */
	final double firstValue;
	final int index;
	final byte status;
	final double secondValue;

	public CalibrationPacketRunnable(CalibrationPanel_ panel, double firstValue, int index, byte status, double secondValue) {
		this.panel = panel;
		this.firstValue = firstValue;
		this.index = index;
		this.status = status;
		this.secondValue = secondValue;
	}

	@Override
	public final void run() {
		CalibrationPanel_.invokeSuperOnPacketReceived(this.panel, this.firstValue, this.index, this.status, this.secondValue);
	}
}
