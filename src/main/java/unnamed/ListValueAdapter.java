/*
 * Shows a list of strings in ListView rows: each row is inflated from R.layout.list_value, or
 * reused when recycled, and the string is placed in its text1 view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvotro.R;

import java.util.ArrayList;
import java.util.List;

/** Класс определяет поведение для передачи значений в ListView */
public final class ListValueAdapter extends ArrayAdapter {

    private List items;
    private int layoutResId;
    private Context context;

    public ListValueAdapter(Context context, int textViewResourceId,
                             List list) {
        // textViewResourceId is ignored and the layout is always R.layout.list_value; the caller's
        // list itself is kept, so getCount follows changes to it.
        super(context, R.layout.list_value, list);
        items = new ArrayList();
        items = list;
        layoutResId = R.layout.list_value;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View renderer = convertView;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as it is; only a missing one is inflated.
        if (convertView == null)
            renderer = inflater.inflate(layoutResId, parent, false);

        View cell = renderer.findViewById(R.id.text1);

        // Items must be CharSequence, or the cast throws ClassCastException.
        if (cell instanceof TextView)
            ((TextView) cell).setText((CharSequence) items.get(position));

        return renderer;
    }

}
