/*
 * Shows an on/off flag in the shared name/value row: setChecked stores the flag, writes "+" or "-"
 * into the value text, and colours both texts red when on and white when off. setup needs both
 * text views already assigned, so the subclass calls it only after it has looked them up.
 */
package com.norvotro.component.valueView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import unnamed.BooleanToggleListener;

public class BooleanValueWithView extends ValueWithView {

    public BooleanValueWithView(final Context context) {
        super(context);
    }

    public BooleanValueWithView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BooleanValueWithView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    protected boolean checked;

    /**
     * Every instance starts unchecked and gets a click listener that is built around this view.
     */
    protected final void setup(){
        setChecked(false);
        setOnClickListener(new BooleanToggleListener(this));
    }

    public final boolean getChecked(){
        return checked;
    }

    public final void setChecked(final boolean checked){
        this.checked = checked;
        super.setValue(this.checked ? "+" : "-");

        if (this.checked) {
            nameText.setTextColor(Color.RED);
            valueText.setTextColor(Color.RED);
        } else {
            nameText.setTextColor(Color.WHITE);
            valueText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Ignores its argument and blanks the value text, so only setChecked, which calls the parent
     * method directly, can show a sign.
     */
    @Override
    public final void setValue(final String value){
        super.setValue("");
    }
}
