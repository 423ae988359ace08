/*
 * A plain variant of the boolean row's inflation path. The constructors register this view with
 * its private notifier. onFinishInflate inflates the row layout into this view once and fires that
 * notifier, and onViewChanged then fills in the name and value text views. No setup step follows,
 * so the row starts with whatever texts the layout holds.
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


public final class ValueWithView_ extends ValueWithView implements HasViews, OnViewChangedListener {
    /**
     * Set before inflating, so a repeated onFinishInflate call adds no second copy of the layout.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public ValueWithView_(final Context context) {
        super(context);
        init();
    }

    public ValueWithView_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ValueWithView_(final Context context, final AttributeSet attrs, final int defStyle) {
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
        // An unchecked cast: the caller picks the view type, and a mismatch shows up as a
        // ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    private void init(){
        // The previous notifier is put back right away, so registration affects only this
        // instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
	@Override
	public final void onViewChanged(HasViews holder) {
		valueText = (TextView)holder.internalFindViewById(R.id.value);
		nameText = (TextView)holder.internalFindViewById(R.id.name);
	}
}
