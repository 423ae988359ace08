/*
 * Forwards every click to the Sliding_ given at construction; which view was clicked is never
 * read, and no state is kept besides that reference.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingLpg2ClickListener implements View.OnClickListener {
    final Sliding_ sliding;

    public SlidingLpg2ClickListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    /**
     * Each click calls setLpg2Mode on sliding.
     */
    public final void onClick(View view) {
        this.sliding.setLpg2Mode();
    }
}
