package com.norvotro.component.surface.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.norvotro.component.surface.MySurfaceView;

import unnamed.ArcGaugeThread;
import com.norvotro.R;

public class DeviceView extends MySurfaceView
{	
	// Constructor
	public DeviceView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		// The attributes are kept open until the view is detached, since every surfaceCreated
		// builds a render thread from them.
		styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DeviceXML);
	}
	
	@Override
    public void surfaceCreated(SurfaceHolder holder) 
	{
       // The thread has to copy what it needs from styledAttributes here, because they are
       // recycled when the view is detached.
       renderThread = new ArcGaugeThread(holder, styledAttributes, context);
       
       renderThread.start();
    }
}
