/*
 * Defers a list refresh. run calls ParametersPanel_.invokeSuperNotifyAdapters on the panel
 * captured at construction.
 */
package unnamed;

import com.norvotro.activity.panel.impl.ParametersPanel_;

public final class ParametersNotifyRunnable implements Runnable {
	final ParametersPanel_ panel;

	public ParametersNotifyRunnable(ParametersPanel_ panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		ParametersPanel_.invokeSuperNotifyAdapters(this.panel);
	}
}
