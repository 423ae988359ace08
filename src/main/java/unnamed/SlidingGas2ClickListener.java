package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingGas2ClickListener implements View.OnClickListener {
    final Sliding_ sliding;

    public SlidingGas2ClickListener(Sliding_ sliding) {
        this.sliding = sliding;
    }

    /**
     * Each click calls setLpgMode1 on sliding.
     */
    public final void onClick(View view) {
        this.sliding.setLpgMode1();
    }
}
