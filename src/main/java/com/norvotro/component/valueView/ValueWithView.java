/*
 * A row layout holding a name text and a value text; subclasses assign both fields, and setName or
 * setValue throws NullPointerException if called before that.
 */
package com.norvotro.component.valueView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ValueWithView extends RelativeLayout {

    public ValueWithView(Context context) {
        super(context);
    }

    public ValueWithView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValueWithView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected TextView nameText;

    protected TextView valueText;

    public final void setName(String name){
        nameText.setText(name);
    }

    /**
     * Not final, so the boolean row can replace what it does.
     */
    public void setValue(String value){
        valueText.setText(value);
    }
}
