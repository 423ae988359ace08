/*
 * A ViewPager whose swiping is switched by the isExtraEnabled flag of swipeSettings, which a
 * subclass must set before any touch arrives.
 */
package com.norvotro.activity.panel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ConfigFlags;

public class NoSwipeViewPager extends ViewPager {

    protected ConfigFlags swipeSettings;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is off, both methods return false, so the pager neither takes touches
        // from its children nor consumes them, and swiping between pages stops.
        return this.swipeSettings.isExtraEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.swipeSettings.isExtraEnabled() && super.onTouchEvent(ev);
    }
}
