/*
 * Defers one progress update. The level captured here goes to Main_.runUpdateProgress when run
 * executes.
 */
package unnamed;

import com.norvotro.activity.Main_;

public final class ProgressRunnable implements Runnable {
	final Main_ activity;
	final int level;
	
	public ProgressRunnable(Main_ activity, int level) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public final void run() {
		Main_.runUpdateProgress(this.activity, this.level);
	}
}
