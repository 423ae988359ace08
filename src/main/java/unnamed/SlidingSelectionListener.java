/*
 * Forwards spinner selections to Sliding_.sendParameter. A selection passes true with its
 * position; an empty selection passes false with -1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingSelectionListener implements AdapterView.OnItemSelectedListener {
    final Sliding_ sliding;

    public SlidingSelectionListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    public final void onNothingSelected(AdapterView adapterView) {
        this.sliding.sendParameter(false, -1);
    }

    public final void onItemSelected(AdapterView spinner, View view, int position, long id) {
        this.sliding.sendParameter(true, position);
    }
}
