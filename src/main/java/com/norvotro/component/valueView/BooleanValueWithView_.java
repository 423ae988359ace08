/*
 * Adds layout inflation and view lookup to the boolean row. Each constructor registers the view
 * with its own notifier. When onFinishInflate runs, the shared row layout is inflated into this
 * view and the notifier calls onViewChanged, which assigns the two text views and then runs setup.
 * Until onFinishInflate has run, the text views are null and setChecked cannot be used.
 */
package com.norvotro.component.valueView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvotro.R;


public final class BooleanValueWithView_ extends BooleanValueWithView implements HasViews, OnViewChangedListener{
	/**
	 * Stops the layout from being inflated a second time if onFinishInflate is called again.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	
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
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.value_with_view, this);
			injector.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init(){
		// This view's notifier is swapped in only for the registration call and the previous one
		// is restored, so the listener lands on this instance's notifier alone.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public final void onViewChanged(HasViews viewHolder) {
		nameText = (TextView)viewHolder.internalFindViewById(R.id.name);
		valueText = (TextView)viewHolder.internalFindViewById(R.id.value);
		// Runs last because setup fills and colours the text views that were just assigned.
		setup();
	}
}
