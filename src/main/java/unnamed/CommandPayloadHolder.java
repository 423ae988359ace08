/*
 * Subclass of CommandPayload that keeps a Context and offers a public static instance slot, which
 * this class never assigns.
 */
package unnamed;

import android.content.Context;

public final class CommandPayloadHolder extends CommandPayload {
	public static CommandPayloadHolder instance;

	private Context context;

	public CommandPayloadHolder(Context context) {
		super();
		this.context = context;
	}
}
