package com.norvotro.component.flipper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;


public final class FlipperPageLinearLayout_
extends FlipperPageLinearLayout
implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier eventHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The activity is registered under its own scope while super.onCreate runs. The caller's
        // scope is restored afterwards.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(eventHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public final void setContentView(int id) {
        super.setContentView(id);
        // Each setContentView overload injects only after the content view is in place.
        this.eventHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View v, ViewGroup.LayoutParams vg) {
        super.setContentView(v, vg);
        this.eventHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View v) {
        super.setContentView(v);
        this.eventHelper.notifyViewChanged(this);
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		// Below version 5 the back key is turned into onBackPressed here. Only the first press
		// counts, not auto-repeats, and the event still goes on to super.
		if (android.os.Build.VERSION.SDK_INT < 5) 
		{
	        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getRepeatCount() == 0)) 
	        {
	        	onBackPressed();
	        }
		}
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	public final void onViewChanged(HasViews viewHolder)
	{
		// Injection only builds the gesture detector. The given holder is not used.
		initGestureDetector();
	}
}
