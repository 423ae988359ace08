/*
 * Turns the stock horizontal SeekBar on its side. Measuring and sizing pass the parent swapped
 * width and height, and drawing rotates the canvas first. Touch Y positions are mapped to progress
 * here, with the top as the maximum.
 */
package com.norvotro.component.verticalSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Custom implementation of a vertical seekbar.
 */
public class VerticalSeekBar extends SeekBar{

    public VerticalSeekBar(Context context) {
        super(context);
    }


    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent lays out its track along this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured with swapped specs, so its results are swapped back to give this
        // view its real size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotate to vertical orientation
        c.rotate(-90);

        // shift the rotated drawing back into view
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves a touch on a disabled bar unhandled.
        if(!isEnabled()){
            return false;
        }

        switch(event.getAction()){

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:

                // Progress Calculation
                setProgress(getMax() -
                        (int)(getMax() * event.getY() / getHeight())
                );

                // Reruns the swapped size handling with the current size after each progress
                // change.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture changes nothing but is still reported as handled.
                break;
        }
        return true;
    }    
}
