package com.norvotro.component.valueView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvotro.R;

import unnamed.Injectable;
import unnamed.ThreadPolicyScope;
import unnamed.ViewHolder;

public final class BooleanValueWithView_ extends BooleanValueWithView implements ViewHolder, Injectable{
	private boolean inflated = false;
	private final ThreadPolicyScope injector = new ThreadPolicyScope();
	
	public BooleanValueWithView_(final Context context) {
		super(context);
		init();
	}

	public BooleanValueWithView_(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BooleanValueWithView_(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public final void onFinishInflate() {
		// Guards against inflating the layout twice if onFinishInflate runs again.
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.value_with_view, this);
			// Comes after inflate, so the name and value views that onViewChanged looks up by id
			// exist.
			injector.notifyViewChanged((ViewHolder) this);
		}
		super.onFinishInflate();
	}

	private void init(){
		// Installs this view's own scope only while registering, then restores whichever scope was
		// current before.
		ThreadPolicyScope previousInstance = ThreadPolicyScope.replace(injector);
		ThreadPolicyScope.register((Injectable) this);
		ThreadPolicyScope.replace(previousInstance);
	}

	@Override
	public final void onViewChanged(ViewHolder viewHolder) {
		nameText = (TextView)viewHolder.findViewById(R.id.name);
		valueText = (TextView)viewHolder.findViewById(R.id.value);
		// Runs after both fields are set, because setup writes to both TextViews.
		setup();
	}
}
