/*
 * Gives NoSwipeViewPager its swipe settings and fires the view-change notification once after
 * inflation. Both constructors load AppConfigFlags into swipeSettings while viewHelper is the
 * current notifier, so the parent's touch checks have a settings object from construction on.
 */
package com.norvotro.activity.panel;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppConfigFlags;

public final class NoSwipeViewPager_ extends NoSwipeViewPager implements HasViews {

    private boolean initialized = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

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
        // The flag makes the notification fire only on the first onFinishInflate, before the
        // ViewPager's own handling.
        if(!this.initialized) {
            this.initialized = true;
            this.viewHelper.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void initSettings() {
        // The previous notifier is restored right after, so only this setup sees viewHelper as
        // current.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.swipeSettings = AppConfigFlags.getInstance(this.getContext());
        OnViewChangedNotifier.replaceNotifier(previous);
    }
}
