/*
 * A text parameter whose value starts as null and is set directly through the public field; its
 * view shows the caption and the value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvotro.R;

public final class StringParameter extends Parameter {

    /**
     * No constructor argument fills this, so it stays null until assigned.
     */
    public String value;

    public StringParameter(Context context, String caption, String hint, boolean enabled) {
        this.context = context;
        this.caption = caption;
        this.hint = hint;
        // Unlike BooleanParameter, disabling here keeps the value; only the enabled flag changes.
        setEnabled(enabled);
    }

    /**
     * Возвращает тип хранимого значениям параметра.
     *
     * @return Тип хранимого значениям параметра.
     */
    @Override
    public Class getValueType() {
        return String.class;
    }

    @Override
    public Object readValue() {
        return this.value;
    }

    @Override
    public View createView() {
        View paramView = super.inflateLayout(R.layout.params_string);

        setChildrenEnabled(paramView);

        TextView textViewName = paramView.findViewById(R.id.param_name);
        TextView textViewValue = paramView.findViewById(R.id.param_value);
        textViewName.setText(this.caption);
        textViewValue.setText(this.value);

        return paramView;
    }
}
