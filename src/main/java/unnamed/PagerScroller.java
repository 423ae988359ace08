/*
 * A Scroller that ignores the requested duration. Both startScroll overloads call the
 * five-argument super version with the fixed duration field.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.norvotro.activity.Main;

/**
 * The pager's scroller, installed by Main: every page change scrolls in the same fixed time,
 * whatever distance and duration the pager asks for.
 */
public final class PagerScroller extends Scroller {
	final Main activity;
	/**
	 * In milliseconds, the unit Scroller uses. Every page change takes this long.
	 */
	private final int duration = 400;

	public PagerScroller(Main activity, Context context, Interpolator interpolator) {
		super(context, interpolator);
		this.activity = activity;
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is dropped, so a fling and a page change set in code scroll for
		// the same time.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
