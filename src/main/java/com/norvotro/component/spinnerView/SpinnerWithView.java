/*
 * RelativeLayout that shows and reads a text value through valueView. valueView stays null until
 * the subclass assigns it after inflating its layout, so setValue and getValue work only after
 * inflation.
 */
package com.norvotro.component.spinnerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SpinnerWithView extends RelativeLayout
{
	protected TextView valueView;
	
	public int selectedIndex;
	
	public SpinnerWithView(Context context) 
	{
		super(context);
	}

    public SpinnerWithView(Context context, AttributeSet attrs) 
    {
       super(context, attrs);
    }

    public SpinnerWithView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    public final void setValue(String value)
    {
    	valueView.setText(value);
    }
    
    public final String getValue()
    {
    	return valueView.getText().toString();
    }
}
