/*
 * Bar gauge view. Its constructor reads the AdcXML attributes, and every surfaceCreated starts a
 * new BarGaugeThread from them. That thread replaces the renderThread reference that
 * surfaceDestroyed joins.
 */
package com.norvotro.component.surface.adc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.norvotro.component.surface.MySurfaceView;

import unnamed.BarGaugeThread;
import com.norvotro.R;

public class AdcView extends MySurfaceView
{	
	// Constructor
	public AdcView(Context context, AttributeSet attrs) {
		super(context, attrs);

		styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AdcXML);
	}
	
	@Override
    public void surfaceCreated(SurfaceHolder holder) 
	{
       renderThread = new BarGaugeThread(holder, styledAttributes, context);
       
       renderThread.start();
    }
}
