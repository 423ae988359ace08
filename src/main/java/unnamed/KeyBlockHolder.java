/*
 * Subclass of KeyBlock that keeps a Context and exposes a public static instance slot, which this
 * class never assigns.
 */
package unnamed;

import android.content.Context;

public final class KeyBlockHolder extends KeyBlock {
	public static KeyBlockHolder instance;

	private Context context;

	public KeyBlockHolder(Context context) {
		super();
		this.context = context;
	}
}
