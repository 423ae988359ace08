/*
 * A true/false parameter shown as a read-only check box next to its caption; its value is parsed
 * from text at construction and forced to false whenever the parameter is disabled.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvotro.R;

public final class BooleanParameter extends Parameter {

    //значение параметра-флага для хранения
    public boolean value = false;
    //текущий чек-бокс параметра
    private CheckBox checkBox;

    public BooleanParameter(Context context, String caption, String hint, String value,
                            boolean enabled) {
        this.context = context;
        this.caption = caption;
        this.hint = hint;
        // A null text keeps the default false; Boolean.parseBoolean gives true only for "true" in
        // any letter case, so any other text also yields false.
        if (value != null)
            this.value = Boolean.parseBoolean(value);
        // Runs after parsing so that a disabled parameter discards the parsed value.
        setEnabled(enabled);
    }

    /**
     * Возвращает тип хранимого значениям параметра.
     *
     * @return Тип хранимого значениям параметра.
     */
    @Override
    public Class getValueType() {
        return Boolean.TYPE;
    }

    @Override
    public Object readValue() {
        return this.value;
    }

    @Override
    public View createView() {
        View paramView = super.inflateLayout(R.layout.params_boolean);

        setChildrenEnabled(paramView);

        TextView textViewName = paramView.findViewById(R.id.param_name);
        checkBox = paramView.findViewById(R.id.param_value_boolean);
        // The box only displays value; taps do not toggle it.
        checkBox.setClickable(false);

        textViewName.setText(this.caption);
        checkBox.setChecked(value);

        return paramView;
    }

    /**
     * Re-enabling does not bring back a value cleared here.
     */
    @Override
    public final void setEnabled(boolean value) {
        // параметр-флаг отключён - установить значение в false
        if (!value)
            this.value = false;
        super.setEnabled(value);
    }

}
