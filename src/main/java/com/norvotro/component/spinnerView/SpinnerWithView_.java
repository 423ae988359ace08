/*
 * Final subclass that fills in valueView. Each constructor registers this view as the listener of
 * its own notifier. onFinishInflate inflates the spinner layout once and notifies the notifier,
 * which calls onViewChanged to look up the value TextView. internalFindViewById lets the notifier
 * find views in this layout.
 */
package com.norvotro.component.spinnerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvotro.R;


public final class SpinnerWithView_
extends com.norvotro.component.spinnerView.SpinnerWithView
implements HasViews, OnViewChangedListener
{
    private boolean hasInjected = false;
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public SpinnerWithView_(Context context) {
        super(context);
        initInjection();
    }

    public SpinnerWithView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    public SpinnerWithView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInjection();
    }

    @Override
    public final void onFinishInflate() {
        if (!hasInjected) {
            hasInjected = true;
            inflate(getContext(), R.layout.spinner_with_view, this);
            injectionHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initInjection() {
        // The previous notifier is put back right after registering, so only this view's own
        // notifier keeps it as a listener.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

	@Override
	@SuppressWarnings("unchecked")
	public final <T extends View> T internalFindViewById(int id)
	{
		// The cast is unchecked, so asking for the wrong view type fails with ClassCastException
		// where the caller assigns the result.
		return (T) findViewById(id);
	}

	@Override
	public final void onViewChanged(HasViews viewHolder)
	{
		this.valueView = (TextView) viewHolder.internalFindViewById(R.id.value);
	}
}
