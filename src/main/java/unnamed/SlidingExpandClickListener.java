package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingExpandClickListener implements View.OnClickListener {
    final Sliding_ sliding;

    public SlidingExpandClickListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    /**
     * Each click calls setLpg1Mode on sliding.
     */
    public final void onClick(View view) {
        this.sliding.setLpg1Mode();
    }
}
