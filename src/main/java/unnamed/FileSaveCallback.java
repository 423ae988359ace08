/*
 * Saves the owner's tables and packet through ParameterStorage.saveToFile when the user picks an
 * existing file or names a new one, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;

import java.io.File;

public final class FileSaveCallback implements FileSelectListener {
    final ParameterStorage owner;

    public FileSaveCallback(ParameterStorage parameterStorage) {
        this.owner = parameterStorage;
    }

    @Override
    public final void onFileChosen(Dialog dialog, File file) {
        ParameterStorage.saveToFile(this.owner, file.getPath());
        dialog.dismiss();
    }

    @Override
    public final void onFileNamed(Dialog dialog, File file, String s) {
        // Here file is the folder and the typed name gets an .amf extension. For example, folder
        // /data/p with name base gives /data/p/base.amf.
        ParameterStorage.saveToFile(this.owner, file.getPath() + "/" + s + ".amf");
        dialog.dismiss();
    }
}
