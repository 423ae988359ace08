/*
 * Runnable that asks the given view to redraw when run.
 */
package unnamed;

import android.view.View;

final class InvalidateTask implements Runnable {
	final View  v;
	InvalidateTask(View  view) {
		v = view;
	}
	@Override
	public final void run() {
		v.invalidate();
	}
}
