// Stand-in for the outside file chooser's texts (used with unnamed.fB): the labels and messages
// Main.showSaveDialog sets, one field each.
package unnamed;

public class fE {
	/** Label of the button that creates a new file. */
	public String a;
	/** Label of a select button (kept; this stand-in picks a file by a tap on it). */
	public String b;
	/** Message asking to confirm the picked file. */
	public String c;
	/** Message asking to confirm the new file. */
	public String d;
	/** Yes button of the confirmations. */
	public String e;
	/** No button of the confirmations. */
	public String f;
	/** Title of the new-file dialog. */
	public String g;
	/** Message of the new-file dialog. */
	public String h;
	/** Accept button of the new-file dialog. */
	public String i;
	/** Cancel button of the new-file dialog. */
	public String j;
}
