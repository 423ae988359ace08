/*
 * Static pass-throughs to android.util.Log, one per level, that leave the tag and message
 * unchanged. The private constructor prevents instances.
 */
package unnamed;

import android.util.Log;

/**
 * Log output through android.util.Log.
 */
public final class AppLog {
	private AppLog() {
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void verbose(String tag, String message) {
		Log.v(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}
}
