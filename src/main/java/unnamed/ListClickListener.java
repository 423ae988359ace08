/*
 * Handles a click in a single-choice list dialog by passing the checked row's position to the
 * value's listener, if one is set, and then dismissing the value.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.norvotro.dialog.listvalue.ListValue;

public final class ListClickListener implements DialogInterface.OnClickListener {
	final ListValue listValue;
	
	public ListClickListener(ListValue listValue){
		super();
		this.listValue = listValue;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog must be an AlertDialog, or this cast throws.
		ListView listView = ((AlertDialog)dialog).getListView();
		if (ListValue.getListener(listValue) != null){
			ListValue.getListener(listValue).onValueChanged(listView.getCheckedItemPosition());
		}
		// Dismisses even when no listener is set.
		listValue.dismiss();
	}
}
