/*
 * Click listener that delegates to its Sliding_; the clicked view is ignored, so every view it is
 * attached to triggers setGas1Mode.
 */
package unnamed;

import android.view.View;

import com.norvotro.activity.sliding.Sliding_;

public final class SlidingGas1ClickListener implements View.OnClickListener {
   final Sliding_ sliding;

   public SlidingGas1ClickListener(Sliding_ sliding) {
      this.sliding = sliding;
   }

   /**
    * Each click calls setGas1Mode on sliding.
    */
   public final void onClick(View view) {
      this.sliding.setGas1Mode();
   }
}
