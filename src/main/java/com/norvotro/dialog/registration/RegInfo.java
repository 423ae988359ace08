/*
 * Builds an alert dialog with a selectable text, the registration request followed by info, above
 * an input field for the key. OK trims the typed text and hands it to the listener. Cancel sends
 * nothing. info is read only in onCreateDialog, so it must be set before show.
 */
package com.norvotro.dialog.registration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvotro.R;

import unnamed.RegistrationListener;

/**
 * Registration dialog: shows the request code (info) and passes the key typed in to the listener.
 */
public class RegInfo extends DialogFragment {
    public String info;
    /**
     * Held only in this field and not in the fragment's arguments. When it is null, OK does
     * nothing.
     */
    private RegistrationListener listener;

    public RegInfo() {
        super();
    }

    public final void setListener(RegistrationListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView requestView = new TextView(getActivity());
        requestView.setText(getString(R.string.registration_request) + "\n" + info);
        // Selectable so the request code can be copied out of the dialog.
        requestView.setTextIsSelectable(true);
        layout.addView(requestView);
        // Declared final so the OK callback below can read the field's text when clicked.
        final EditText keyView = new EditText(getActivity());
        keyView.setHint(R.string.registration_key);
        layout.addView(keyView);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.registration_title)
                .setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Spaces around the key are dropped, but an empty key is still passed
                            // on.
                            listener.onKeyEntered(keyView.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
