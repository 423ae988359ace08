/*
 * Base activity that sends all of its touch events into a GestureDetector. The detector's
 * FlipperGestureListener is given this activity.
 */
package com.norvotro.component.flipper;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import unnamed.FlipperGestureListener;
import unnamed.FlipperListener;

public class FlipperPageLinearLayout extends ActionBarActivity
{
    public FlipperListener flipListener;

    protected GestureDetector gestureDetector;
    protected Context context;

    protected final void initGestureDetector()
    {
        context = this;
        gestureDetector = new GestureDetector(context, new FlipperGestureListener(this));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
    	// gestureDetector stays null until initGestureDetector runs, so touches must not arrive
    	// before that.
    	return gestureDetector.onTouchEvent(event);
    }
}
