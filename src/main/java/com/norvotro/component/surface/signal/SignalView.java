/*
 * Label view whose surfaceCreated starts a LabelThread held in its own field rather than in
 * renderThread. updateSignal and setThreadEnabled write to that thread while it exists. Because
 * renderThread stays null here, the inherited surfaceDestroyed skips its join.
 */
package com.norvotro.component.surface.signal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.norvotro.component.surface.MySurfaceView;

import unnamed.LabelThread;
import com.norvotro.R;

public class SignalView extends MySurfaceView
{		
	private LabelThread labelThread;
	
	// Constructor
	public SignalView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SignalXML);
	}
	
	@Override
    public void surfaceCreated(SurfaceHolder holder) 
	{
       labelThread = new LabelThread(holder, styledAttributes);
       
       labelThread.start();
    }
	   
	@Override
	public final void setRenderScale(float scale)
	{
		// NOT USED
		return;
	}
	
	public final void setThreadEnabled(boolean enable)
	{
		if (labelThread != null)
			labelThread.setSelected(enable);
	}
	
	public final void updateSignal(int color, String label)
	{
		// Calls made before the first surfaceCreated do nothing, since the thread is created
		// there.
		if (labelThread != null)
		{
			labelThread.highlightColor = color;
			labelThread.label = label;
			labelThread.setSelected(true);
		}
	}
}
