/*
 * Forwards clicks to the Sliding_ it was built with; it ignores which view was clicked and keeps
 * no state beyond that reference.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingGas2ClickListener implements View.OnClickListener {
    final Sliding_ sliding;

    public SlidingGas2ClickListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    /**
     * Each click calls setGas2Mode on sliding.
     */
    public final void onClick(View view) {
        this.sliding.setGas2Mode();
    }
}
