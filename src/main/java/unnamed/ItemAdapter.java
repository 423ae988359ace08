/*
 * Presents a list of Parameter objects to an Android list and writes edited text back into them
 * according to their type, then notifies observers so the list redraws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public final class ItemAdapter extends BaseAdapter {

	private ArrayList items = null;
	/**
	 * US locale: the dot is the decimal point, so "1,234.5" parses as 1234.5.
	 */
	private NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

	public ItemAdapter(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Each call asks the item for a fresh view.
		return ((Parameter)items.get(position)).createView();
	}

	public final void updateItem(String text, int pos) {
		Parameter sa = (Parameter) items.get(pos);
		if(sa instanceof ShortParameter) {
			try {
				Number number = formatter.parse(text);
				// Narrowing wraps or truncates: 40000 becomes -25536 and 3.9 becomes 3.
				short sValue = number.shortValue();
				((ShortParameter)sa).trySetValue(sValue);
			} catch (ParseException e) {
				// Unparsable text leaves the value unchanged; the list is still refreshed below.
				e.printStackTrace();
			}
		} else if(sa instanceof FloatParameter) {
			try {
				Number number = formatter.parse(text);
				float sValue = number.floatValue();
				((FloatParameter)sa).trySetValue(sValue);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if(sa instanceof BooleanParameter) {
			((BooleanParameter) sa).value = Boolean.parseBoolean(text);
		} else if(sa instanceof StringParameter) {
			((StringParameter)sa).value = text;
		} else if(sa instanceof ListParameter) {
			try {
				short sValue = formatter.parse(text).shortValue();
				((ListParameter)sa).selectedIndex = sValue;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		notifyDataSetChanged();
	}
}
