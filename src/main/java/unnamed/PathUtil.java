/*
 * Holds a path relative to external storage. It ends with a separator, so a day folder name can be
 * appended directly.
 */
package unnamed;

import java.io.File;

/**
 * Folders under external storage used by the app.
 */
public final class PathUtil {
	/** Recorded live data (.aml), one subfolder per day. */
	public static final String LOG_DIR = "norvotro" + File.separator + "logs" + File.separator;

	private PathUtil() {
	}
}
