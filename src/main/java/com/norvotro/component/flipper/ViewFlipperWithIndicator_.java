/*
 * Final subclass that supplies the base class's resources and views in two stages. First, the
 * constructor loads the eight animations, the indicator margin, the selection drawable and
 * stateSaver inside a swapped ThreadPolicyScope. Later, onFinishInflate inflates the layout into
 * this view and hands this view to injectionHelper.inject. The class's own inject looks up the
 * flipper and the indicator strip and builds the child layout params, which need the margin loaded
 * by the constructor.
 */
package com.norvotro.component.flipper;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvotro.R;

import unnamed.AppConfigFlags;
import unnamed.Injectable;
import unnamed.ThreadPolicyScope;
import unnamed.ViewHolder;

public final class ViewFlipperWithIndicator_
extends ViewFlipperWithIndicator
implements ViewHolder, Injectable
{
    private boolean hasInjected = false;
    private final ThreadPolicyScope injectionHelper = new ThreadPolicyScope();

    public ViewFlipperWithIndicator_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        ThreadPolicyScope previousScope = ThreadPolicyScope.swap(injectionHelper);
        ThreadPolicyScope.register(this);
        this.slideInLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        this.inToRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_to_right);
        this.outToLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_left);
        this.slideOutRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        this.outToRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_right);
        this.slideInRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        this.slideOutLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
        this.inToLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_to_left);
        
        Resources r = this.getContext().getResources();
        // getDimension returns pixels as a float for the current screen, and initChildLayout
        // truncates it.
        this.indicatorMargin = r.getDimension(R.dimen.indicator_margin);
        this.selectedBackground = r.getDrawable(R.drawable.view_flipper_indicator);
        
        this.stateSaver = AppConfigFlags.getInstance(this.getContext());
        ThreadPolicyScope.swap(previousScope);
    }

    @Override
    public final void onFinishInflate() {
        // The flag makes the layout inflate only once, even if onFinishInflate is called again.
        if (!hasInjected) {
            hasInjected = true;
            // Passing this view as root attaches the layout's children directly to it, so the id
            // lookups in inject find them.
            inflate(getContext(), R.layout.view_flipper_with_indicator, this);
            injectionHelper.inject(this);
        }
        super.onFinishInflate();
    }

	@Override
	public final void inject(ViewHolder viewHolder)
	{
		this.flipper         = (ViewFlipper) viewHolder.findViewById(R.id.viewFlipper);
		this.indicatorLayout = (LinearLayout) viewHolder.findViewById(R.id.indicatorLayout);
		// Initializations
		initChildLayout();
	}
}
