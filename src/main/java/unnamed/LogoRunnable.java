/*
 * Defers one logo update. active is fixed at construction and passed to Main_.runSetLogo when run
 * executes.
 */
package unnamed;

import com.norvotro.activity.Main_;

public final class LogoRunnable implements Runnable {
	final Main_ activity;
	final boolean active;
	
	public LogoRunnable(Main_ activity, boolean active) {
		this.activity = activity;
		this.active = active;
	}

	@Override
	public final void run() {
		Main_.runSetLogo(this.activity, this.active);
	}
}
