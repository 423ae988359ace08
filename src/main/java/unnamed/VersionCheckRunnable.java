/*
 * Runnable that binds a Main_ and a HexCounter at construction and passes both to
 * Main_.runCheckVersion whenever it is run.
 */
package unnamed;

import com.norvotro.activity.Main_;

public final class VersionCheckRunnable implements Runnable {
	final Main_ activity;
	final HexCounter counter;
	
	public VersionCheckRunnable(Main_ activity, HexCounter counter) {
		this.activity = activity;
		this.counter = counter;
	}

	@Override
	public final void run() {
		Main_.runCheckVersion(this.activity, this.counter);
	}
}
