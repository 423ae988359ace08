/*
 * Click listener bound at construction to one Sliding_; the view argument goes unused, so the Lpg1
 * mode switch is the same for any source.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingLpg1ClickListener implements View.OnClickListener {
    final Sliding_ sliding;

    public SlidingLpg1ClickListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    /**
     * Each click calls setLpg1Mode on sliding.
     */
    public final void onClick(View view) {
        this.sliding.setLpg1Mode();
    }
}
