/*
 * Pairs a ViewFlipper with an indicator strip, and keeps the shown page index in the ConfigFlags
 * store rather than in the saved Parcelable. On restore, the old page's indicator loses
 * selectedBackground and the new one gains it, each with an animation, and pageChangeListener gets
 * the new index. FlipperPage children save and restore their own state on the same passes. The
 * subclass must assign flipper, the animations, the drawable and stateSaver first.
 */
package com.norvotro.component.flipper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigFlags;
import unnamed.FlipperPage;
import unnamed.FlipperListener;
import unnamed.PageChangeListener;

/**
 * @class: ViewFlipperWithIndicator
 * @description: A pagable {@link ViewFlipper} with indicators.
 * 
 */
public class ViewFlipperWithIndicator extends LinearLayout
implements FlipperListener
{
	protected ViewFlipper            flipper;
	protected LinearLayout           indicatorLayout;
	protected Animation              slideInLeftAnim, slideInRightAnim, 
									 slideOutLeftAnim, slideOutRightAnim,
									 outToLeftAnim, inToLeftAnim,
									 outToRightAnim, inToRightAnim;
	protected Drawable               selectedBackground;
	protected PageChangeListener     pageChangeListener;
	protected ConfigFlags            stateSaver;
	private   LinearLayout.LayoutParams childLayoutParams;
	/**
	 * Keys are flipper children, compared by identity. Values are the indicator views whose
	 * background and animation mark the selected page.
	 */
	private   Map<View,View> viewStates;
	private   View                   previousView;
	
	protected float indicatorMargin;
	private final String activePageKey = "ACTIVE_PAGE_FLIPPER";
	private final String childStateKey = "CHILD_STATE";
	
	boolean animate = true;
	
	public ViewFlipperWithIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	protected final void initChildLayout()
	{
		viewStates = new HashMap<View,View>();
		childLayoutParams = new LinearLayout.LayoutParams(
															LayoutParams.MATCH_PARENT,
															LayoutParams.MATCH_PARENT	);
		childLayoutParams.weight  = 1;
		// indicatorMargin is truncated to whole pixels, so a margin of 7.5 becomes 7 on both top
		// and bottom.
		childLayoutParams.setMargins(
										0, (int) indicatorMargin, 
										0, (int) indicatorMargin
									); 
		childLayoutParams.gravity = Gravity.CENTER;
	}
	
	@Override  
	protected Parcelable onSaveInstanceState() 
	{
		// Save the active page and any child view state
		int activeIndex = flipper.indexOfChild(flipper.getCurrentView());
		// indexOfChild gives -1 when the current view is not found, and that -1 is stored
		// unchanged.
		stateSaver.putValue(activePageKey, activeIndex);
		for (View view : viewStates.keySet())
		{
			if (view instanceof FlipperPage)
				((FlipperPage) view).saveState();
		}

	   Parcelable superState = super.onSaveInstanceState();
	   return superState;
	}

	@Override	
	protected void onRestoreInstanceState(Parcelable state) 
	{
		super.onRestoreInstanceState(state);
		
		Integer loadedIndex = (Integer) stateSaver.getValue(activePageKey);
		if (loadedIndex != null)
		{
			int futureActiveIndex = (int)loadedIndex;
			
			previousView = flipper.getCurrentView();
		    // ViewFlipper wraps out-of-range indexes, so a stored -1 shows the last child and an
		    // index at or past the child count shows the first.
		    flipper.setDisplayedChild(futureActiveIndex);
		    
		    // This is an identity check. When the saved page is already shown, no indicator
		    // changes and the listener is not called.
		    if (previousView != flipper.getCurrentView())
		    {
		    	// With animate true, the old indicator plays outToRightAnim and the new one plays
		    	// inToRightAnim. With animate false, they play inToLeftAnim and outToLeftAnim.
		    	viewStates.get(previousView).startAnimation  (animate?outToRightAnim:inToLeftAnim);
		    	viewStates.get(previousView).setBackgroundDrawable(null);
		        viewStates.get(flipper.getCurrentView()).setBackgroundDrawable(selectedBackground);
		        viewStates.get(flipper.getCurrentView()).startAnimation(animate?inToRightAnim:outToLeftAnim);
			    if (pageChangeListener != null)
			    {
			    	pageChangeListener.onPageSelected(futureActiveIndex);
			    }
		    }
		}
	    
	    for (View view : viewStates.keySet())
		{
			if (view instanceof FlipperPage)
				((FlipperPage) view).restoreState();
		}
	}
	
	// Implementations

	@Override
	public final void onFlipNext	()
	{
		stateSaver.isExtraEnabled();
	}

	@Override
	public final void onFlipPrevious()
	{
		stateSaver.isExtraEnabled();
	}
}
