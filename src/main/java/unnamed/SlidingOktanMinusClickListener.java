/*
 * Click listener that lowers the Oktan setting by delegating to Sliding_; any step size or limit
 * is decided there, and the clicked view is unused.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingOktanMinusClickListener implements View.OnClickListener {
    final Sliding_ sliding;

    public SlidingOktanMinusClickListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    /**
     * Each click calls decreaseOktan on sliding.
     */
    public final void onClick(View view) {
        this.sliding.decreaseOktan();
    }
}
