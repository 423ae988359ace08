// Stand-in for the outside file chooser's listener (used with FileChooserDialog): told which file was
// picked, or which folder and name were given for a new file. Written from FileLoadCallback and
// FileSaveCallback.
package unnamed;

import android.app.Dialog;

import java.io.File;

public interface FileSelectListener {
	/** A file of the list was picked. */
	void onFileChosen(Dialog dialog, File file);

	/** A new file was asked for: the folder it goes in and the name typed. */
	void onFileNamed(Dialog dialog, File folder, String name);
}
