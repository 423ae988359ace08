/*
 * Wraps a horizontal ProgressDialog in a DialogFragment. The max, message and progress live in
 * fields and are copied into every new dialog in onCreateDialog, so a recreated dialog shows the
 * same state.
 */
package com.norvotro.dialog.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Progress bar dialog for the calibration read and write: max steps, a message, the current step.
 */
public class Progress extends DialogFragment {
    /**
     * Read only when the dialog is created, so it has to be set before show. A later change
     * doesn't reach a bar already shown.
     */
    public int max;
    private String message;
    private int progress;

    public Progress() {
        super();
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setProgress(int progress) {
        // The value is kept even when no dialog exists yet, so a dialog built later starts from
        // it.
        this.progress = progress;
        if (getDialog() != null) {
            ((ProgressDialog) getDialog()).setProgress(progress);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(message);
        dialog.setMax(max);
        dialog.setProgress(progress);
        return dialog;
    }
}
