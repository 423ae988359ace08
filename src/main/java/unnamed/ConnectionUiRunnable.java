/*
 * Defers one connection UI update. The state captured here goes to Main_.runUpdateConnectionUi
 * when run executes.
 */
package unnamed;

import com.norvotro.activity.Main_;

public final class ConnectionUiRunnable implements Runnable {
	final Main_ activity;
	final boolean state;
	
	public ConnectionUiRunnable(Main_ activity, boolean state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public final void run() {
		Main_.runUpdateConnectionUi(this.activity, this.state);
	}
}
