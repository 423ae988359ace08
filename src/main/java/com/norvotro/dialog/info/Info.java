package com.norvotro.dialog.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class Info extends DialogFragment {
    private BaseAdapter adapter;

    /**
     * The framework uses this empty constructor when it recreates the fragment.
     */
    public Info() {
        super();
    }

    public Info(BaseAdapter adapter){
        // Not saved in state: the instance is retained, so the recreated dialog keeps its rows.
        this.adapter = adapter;
        setRetainInstance(true);


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        ListView contentView = new ListView(getActivity());

        contentView.setAdapter(adapter);


        builder.setView(contentView);

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // The old dialog's dismiss must not remove the retained fragment.
        if (getDialog() != null)
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
