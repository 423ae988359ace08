/*
 * Turns Sliding into a working view. Each constructor fetches dataSource, settings and presenter,
 * and onFinishInflate inflates sliding_menu once and fires the view notifier. The notifier calls
 * onViewChanged, which binds the spinner, value field and button listeners. build covers instances
 * made in code, which never get onFinishInflate from a layout inflater.
 */
package com.norvotro.activity.sliding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvotro.R;

import unnamed.ControllerFactory;
import unnamed.AppPreferences;
import unnamed.SharedSettings;
import unnamed.SlidingLpg2ClickListener;
import unnamed.SlidingLpg1ClickListener;
import unnamed.SlidingGas2ClickListener;
import unnamed.SlidingSelectionListener;
import unnamed.SlidingOktanPlusClickListener;
import unnamed.SlidingGas1ClickListener;
import unnamed.SlidingOktanMinusClickListener;

public final class Sliding_
    extends Sliding
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and bound only once, even if build and the
     * framework both call it.
     */
    private boolean initialized;
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private Sliding_( Context context )
    {
        super(context);
        initialized = false;
        initComponents();
    }

    public Sliding_( Context context, AttributeSet attributeset )
    {
        super(context, attributeset);
        initialized = false;
        initComponents();
    }

    public static Sliding build( Context context )
    {
        Sliding_ sliding_ = new Sliding_(context);
        // A view made in code gets no inflation callback, so build calls it by hand to load the
        // layout and bind the views.
        sliding_.onFinishInflate();
        return sliding_;
    }

    @Override
    public final void onFinishInflate()
    {
        if(!initialized)
        {
            initialized = true;
            // Children are inflated into this LinearLayout itself, so findViewById on this view
            // finds them.
            inflate(getContext(), R.layout.sliding_menu, this);
            viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initComponents()
    {
        // Swapping in viewBinder makes registerOnViewChangedListener attach to this view's
        // notifier. The previous notifier is restored afterwards so later registrations go back to
        // it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        presenter = new AppPreferences(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSource = ControllerFactory.getInstance(getContext());
        settings = SharedSettings.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews viewholder)
    {
        modeSpinner = (Spinner)viewholder.internalFindViewById(R.id.testModeSpinner);
        modeValue = (TextView)viewholder.internalFindViewById(R.id.testModeValue);

        // A listener is attached only when the button exists in the layout; a missing id is
        // skipped rather than failing.
        View view = viewholder.internalFindViewById(R.id.button_gas_1);
        if(view != null)
            view.setOnClickListener(new SlidingGas1ClickListener(this));

        view = viewholder.internalFindViewById(R.id.button_lpg_1);
        if(view != null)
            view.setOnClickListener(new SlidingLpg1ClickListener(this));

        view = viewholder.internalFindViewById(R.id.button_lpg_2);
        if(view != null)
            view.setOnClickListener(new SlidingLpg2ClickListener(this));

        view = viewholder.internalFindViewById(R.id.button_oktan_plus);
        if(view != null)
            view.setOnClickListener(new SlidingOktanPlusClickListener(this));

        view = viewholder.internalFindViewById(R.id.button_gas_2);
        if(view != null)
            view.setOnClickListener(new SlidingGas2ClickListener(this));

        view = viewholder.internalFindViewById(R.id.button_okan_minus);
        if(view != null)
            view.setOnClickListener(new SlidingOktanMinusClickListener(this));

        // The selection listener gets the same null check as the buttons.
        if(modeSpinner != null)
            modeSpinner.setOnItemSelectedListener(new SlidingSelectionListener(this));

        // Runs last, after modeSpinner has been looked up.
        populateModeSpinner();
    }
}
