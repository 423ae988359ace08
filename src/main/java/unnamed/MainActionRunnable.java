/*
 * Wraps a toast request, so the given text is shown on the activity through Main_.runShowToast
 * when the runnable runs.
 */
package unnamed;

import com.norvotro.activity.Main_;

public final class MainActionRunnable implements Runnable {
	final Main_ activity;
	final String text;
	
	public MainActionRunnable(Main_ activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		Main_.runShowToast(this.activity, this.text);
	}
}
