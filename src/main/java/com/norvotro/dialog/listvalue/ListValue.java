/*
 * Shows a titled single-choice list of strings with one entry preselected. values, selectedIndex
 * and title are set through the public fields before the dialog is shown. They are saved and read
 * back under the keys "values", "index" and "title", so a recreated dialog rebuilds the same list.
 * Clicks go to a listener object built with this fragment, which reaches the callback through
 * getListener.
 */
package com.norvotro.dialog.listvalue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.norvotro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntValueListener;
import unnamed.ListClickListener;
import unnamed.ListValueAdapter;

public class ListValue extends DialogFragment {

    /**
     * A raw List that is saved as a list of strings.
     */
    public List values = new ArrayList<String>();
    public int selectedIndex;
    public String title;
    /**
     * Not part of the saved state, so it is null after recreation unless set again.
     */
    public IntValueListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if(savedInstanceState != null){
            values = savedInstanceState.getStringArrayList("values");
            selectedIndex = savedInstanceState.getInt("index");
            title = savedInstanceState.getString("title");
        }

        builder.setTitle(title);

        // selectedIndex picks the row shown as checked.
        builder.setSingleChoiceItems(
                new ListValueAdapter(getActivity().getBaseContext(), R.layout.list_value, values),
                selectedIndex,
                new ListClickListener(this));
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("values", new ArrayList<String>(values));
        outState.putInt("index", selectedIndex);
        outState.putString("title", title);
    }

    public static IntValueListener getListener(ListValue diag) {
        return diag.listener;
    }

}
