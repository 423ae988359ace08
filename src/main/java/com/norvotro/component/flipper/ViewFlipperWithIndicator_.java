package com.norvotro.component.flipper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvotro.R;

import unnamed.AppConfigFlags;

public final class ViewFlipperWithIndicator_
extends ViewFlipperWithIndicator
implements HasViews, OnViewChangedListener
{
    private boolean hasInjected = false;
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public ViewFlipperWithIndicator_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs in the constructor, so the animations, margin, background and stateSaver exist
        // before onFinishInflate and inject use them.
        init_();
    }

    private void init_() {
        // This view's own scope is active while it registers and loads resources. The caller's
        // scope is restored at the end.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.slideInLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        this.inToRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_to_right);
        this.outToLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_left);
        this.slideOutRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        this.outToRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_right);
        this.slideInRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        this.slideOutLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
        this.inToLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_to_left);
        
        Resources r = this.getContext().getResources();
        this.indicatorMargin = r.getDimension(R.dimen.indicator_margin);
        this.selectedBackground = r.getDrawable(R.drawable.view_flipper_indicator);
        
        // stateSaver must be set before any save or restore of instance state.
        this.stateSaver = AppConfigFlags.getInstance(this.getContext());
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public final void onFinishInflate() {
        // hasInjected makes inflation and injection happen once, even if onFinishInflate is called
        // again.
        if (!hasInjected) {
            hasInjected = true;
            // The layout is inflated into this view first, so that inject can find viewFlipper and
            // indicatorLayout by id.
            inflate(getContext(), R.layout.view_flipper_with_indicator, this);
            injectionHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

	@Override
	public final void onViewChanged(HasViews viewHolder)
	{
		this.flipper         = (ViewFlipper) viewHolder.internalFindViewById(R.id.viewFlipper);
		this.indicatorLayout = (LinearLayout) viewHolder.internalFindViewById(R.id.indicatorLayout);
		// Initializations
		initChildLayout();
	}
}
