package com.norvotro.activity.panel;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AppConfigFlags;
import unnamed.ViewHolder;
import unnamed.ThreadPolicyScope;

public final class NoSwipeViewPager_ extends NoSwipeViewPager implements ViewHolder {

    /**
     * Keeps the helper from being notified twice if onFinishInflate runs again.
     */
    private boolean initialized = false;
    private final ThreadPolicyScope viewHelper = new ThreadPolicyScope();

    public NoSwipeViewPager_(Context context) {
        super(context);
        this.initSettings();
    }

    public NoSwipeViewPager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initSettings();
    }

    @Override
    public final void onFinishInflate() {
        if(!this.initialized) {
            this.initialized = true;
            // Views are reported ready before the superclass finishes inflating.
            this.viewHelper.notifyViewsReady(((ViewHolder)this));
        }

        super.onFinishInflate();
    }

    private void initSettings() {
        // The view's own scope is current only while the setting is fetched. The previous scope is
        // put back afterwards.
        ThreadPolicyScope previous = ThreadPolicyScope.replaceCurrent(this.viewHelper);
        this.swipeSettings = AppConfigFlags.getInstance(this.getContext());
        ThreadPolicyScope.replaceCurrent(previous);
    }
}
