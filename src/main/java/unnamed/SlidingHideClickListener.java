package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingHideClickListener implements View.OnClickListener {
    final Sliding_ sliding;

    public SlidingHideClickListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    /**
     * Each click calls setGas2Mode on sliding.
     */
    public final void onClick(View view) {
        this.sliding.setGas2Mode();
    }
}
