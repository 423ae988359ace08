// Stand-in for the outside sliding-menu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu):
// a side menu attached to the activity beside its content, opened and closed by toggle(), by a
// swipe from the screen's edge, and closed by showContent(). Only the members Main calls, written
// from Main's calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Touch mode: a swipe that starts near the edge of the content opens the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Attach mode: the menu slides the activity's content view (below the action bar). */
	public static final int SLIDING_CONTENT = 1;
	/** Mode: a menu on each side; this stand-in has the left one only. */
	public static final int LEFT_RIGHT = 2;

	private int touchMode = TOUCHMODE_MARGIN;
	private int behindOffset = 0;
	private float fadeDegree = 0f;
	private boolean fadeEnabled = false;
	private boolean open = false;
	private float downX = -1;

	private final FrameLayout menuHolder;
	private final FrameLayout contentHolder;
	private final View shade;
	private View menu;

	public SlidingMenu(Context context) {
		super(context);
		menuHolder = new FrameLayout(context);
		contentHolder = new FrameLayout(context);
		shade = new View(context);
		shade.setBackgroundColor(Color.BLACK);
		shade.setVisibility(View.GONE);
		menuHolder.setVisibility(View.GONE);
		addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menuHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
	}

	/** Sets the touch mode above the content (TOUCHMODE_MARGIN, or any other value for the whole width). */
	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	/** Sets the side the menu is on; it shows on the left. */
	public void setMode(int mode) {
	}

	/** Sets, from a dimension resource, how much of the content stays visible beside the open menu. */
	public void setBehindOffsetRes(int offsetRes) {
		behindOffset = getContext().getResources().getDimensionPixelSize(offsetRes);
		layoutMenu();
	}

	/** Sets how dark the content gets while the menu is open (0..1). */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Switches the darkening of the content on or off. */
	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/** Puts the menu beside the activity's content. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored: the content view's children are always moved, unlike the library,
		// where SLIDING_WINDOW slides the whole window decor instead.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			contentHolder.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Sets the menu view. */
	public void setMenu(View view) {
		menuHolder.removeAllViews();
		menu = view;
		menuHolder.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Returns the menu view. */
	public View getMenu() {
		return menu;
	}

	/** Closes the menu, showing the content. */
	public void showContent() {
		setOpen(false);
	}

	/** Opens a closed menu, closes an open one. */
	public void toggle() {
		setOpen(!open);
	}

	private void setOpen(boolean show) {
		// The menu opens and closes at once, without the library's sliding animation.
		open = show;
		menuHolder.setVisibility(show ? View.VISIBLE : View.GONE);
		shade.setVisibility(show && fadeEnabled ? View.VISIBLE : View.GONE);
		shade.setAlpha(fadeDegree * 0.5f);
		contentHolder.setTranslationX(show ? menuWidth() : 0);
	}

	private int menuWidth() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, width - behindOffset);
	}

	private void layoutMenu() {
		LayoutParams params = (LayoutParams) menuHolder.getLayoutParams();
		params.rightMargin = behindOffset;
		menuHolder.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the menu is open, no swipe is intercepted, so a drag cannot close it as in the
		// library; only a tap on the shade (when fade is on), toggle or showContent closes it.
		if (open) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			float margin = 48 * getResources().getDisplayMetrics().density;
			boolean nearEdge = ev.getX() < margin;
			downX = (touchMode != TOUCHMODE_MARGIN || nearEdge) ? ev.getX() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && downX >= 0) {
			float dx = ev.getX() - downX;
			float slop = 16 * getResources().getDisplayMetrics().density;
			if (dx > slop) {
				downX = -1;
				setOpen(true);
				return true;
			}
		}
		return false;
	}
}
