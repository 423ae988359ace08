/*
 * Turns vertical flings on a FlipperPageLinearLayout into swipe-up or swipe-down calls on its flip
 * listener, when one is set.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norvotro.component.flipper.FlipperPageLinearLayout;

public final class FlipperGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FlipperPageLinearLayout pageLayout;

	public FlipperGestureListener(
			FlipperPageLinearLayout pageLayout) {
		this.pageLayout = pageLayout;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		// A fling counts only if it drifts under 100 px sideways, travels over 100 px vertically
		// and moves faster than 100 px/s vertically; upward travel means e1 is below e2. True is
		// returned either way, consuming the fling.
		if ((Math.abs(e1.getX()-e2.getX())<100.f) && ((e1.getY()-e2.getY()) > 100.f) && (Math.abs(velocityY) > 100.f))
		{
			if (pageLayout.flipListener != null)
				pageLayout.flipListener.onSwipeUp();
		}
		else if ((Math.abs(e1.getX()-e2.getX())<100.f) && ((e2.getY()-e1.getY()) > 100.f) && (Math.abs(velocityY) > 100.f))
		{
			if (pageLayout.flipListener != null)
				pageLayout.flipListener.onSwipeDown();
		}
		return true;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

}
