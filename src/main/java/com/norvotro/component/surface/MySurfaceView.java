/*
 * Base SurfaceView for gauges that registers itself as its holder's callback. Subclasses open
 * styledAttributes in their constructors and start a render thread in surfaceCreated, and
 * surfaceDestroyed blocks until that thread ends. setRenderScale forwards a value to the thread
 * once it exists.
 */
package com.norvotro.component.surface;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.GaugeThread;

public abstract class MySurfaceView
extends SurfaceView
implements SurfaceHolder.Callback
{
	public TypedArray styledAttributes;
	public GaugeThread renderThread;
	public Context context;
	
	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		getHolder().addCallback(this);
	}

	/**
	 * The styled attributes serve each surfaceCreated, so they are released only here.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		styledAttributes.recycle();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (renderThread != null)
		{
			// An interruption is swallowed and join is called again, so an interrupt does not end
			// the wait.
			boolean retry = true;
			// Keep waiting until the render thread has finished
			while(retry)
			{
				try 
				{
					renderThread.join();
					retry = false;
				}
				catch(InterruptedException e)
				{
					
				}
			}
		}
	}
	
	public void setRenderScale(float scale)
	{
		if (renderThread != null)
			renderThread.setValue(scale);
	}	
}
