/*
 * Click listener that raises the Oktan setting by delegating to Sliding_; any step size or limit
 * is decided there, and the clicked view is unused.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingOktanPlusClickListener implements View.OnClickListener {
    final Sliding_ sliding;

    public SlidingOktanPlusClickListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    /**
     * Each click calls increaseOktan on sliding.
     */
    public final void onClick(View view) {
        this.sliding.increaseOktan();
    }
}
