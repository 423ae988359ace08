package com.norvotro.component.spinnerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvotro.R;

import unnamed.Injectable;
import unnamed.ThreadPolicyScope;
import unnamed.ViewHolder;

public final class SpinnerWithView_
extends com.norvotro.component.spinnerView.SpinnerWithView
implements ViewHolder, Injectable
{
    private boolean hasInjected = false;
    private final ThreadPolicyScope injectionHelper = new ThreadPolicyScope();

    public SpinnerWithView_(Context context) {
        super(context);
        // Every constructor registers the view with its own scope and then restores the caller's
        // scope.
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
        // The guard keeps inflation and injection to a single run per view.
        if (!hasInjected) {
            hasInjected = true;
            // Inflation must come before injection, because inject looks up R.id.value inside this
            // layout.
            inflate(getContext(), R.layout.spinner_with_view, this);
            injectionHelper.inject(this);
        }
        super.onFinishInflate();
    }

    private void initInjection() {
        ThreadPolicyScope previousScope = ThreadPolicyScope.swap(injectionHelper);
        ThreadPolicyScope.register(this);
        ThreadPolicyScope.swap(previousScope);
    }

	@Override
	public final void inject(ViewHolder viewHolder)
	{
		this.valueView = (TextView) viewHolder.findViewById(R.id.value);
	}
}
