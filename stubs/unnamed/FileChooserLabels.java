// Stand-in for the outside file chooser's texts (used with FileChooserDialog): the labels and messages
// Main.showSaveDialog sets, one field each.
package unnamed;

public class FileChooserLabels {
	/** Label of the button that creates a new file. */
	public String addButtonLabel;
	/** Label of a select button (kept; this stand-in picks a file by a tap on it). */
	public String selectButtonLabel;
	/** Message asking to confirm the picked file. */
	public String confirmSelectMessage;
	/** Message asking to confirm the new file. */
	public String confirmCreateMessage;
	/** Yes button of the confirmations. */
	public String confirmYesLabel;
	/** No button of the confirmations. */
	public String confirmNoLabel;
	/** Title of the new-file dialog. */
	public String createTitle;
	/** Message of the new-file dialog. */
	public String createMessage;
	/** Accept button of the new-file dialog. */
	public String createAcceptLabel;
	/** Cancel button of the new-file dialog. */
	public String createCancelLabel;
}
