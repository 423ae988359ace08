/*
 * Runnable that carries one DeviceStatus to SensorPanel_.invokeSuperUpdateValues, so the update
 * can be handed off and performed whenever it is run.
 */
package unnamed;

import com.norvotro.activity.panel.impl.SensorPanel_;

public final class SensorUpdateRunnable implements Runnable {
	final SensorPanel_ panel;
	final DeviceStatus packet;

	public SensorUpdateRunnable(SensorPanel_ panel, DeviceStatus packet) {
		this.panel = panel;
		this.packet = packet;
	}

	@Override
	public final void run() {
		SensorPanel_.invokeSuperUpdateValues(this.panel, this.packet);
	}
}
