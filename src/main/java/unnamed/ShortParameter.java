/*
 * A numeric parameter holding short values parsed from text and shown as a plain integer;
 * trySetValue changes it only within its inclusive bounds.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvotro.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public final class ShortParameter extends NumericParameter {

    private String format = "%d";

    public ShortParameter(Context context, String caption, String hint, String tag, String value,
                          String minValue, String maxValue, String stepValue, boolean enabled)
            throws ParseException {
        // US format makes a dot the decimal separator and a comma the thousands separator,
        // whatever the device locale.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        this.context = context;
        this.caption = caption;
        this.hint = hint;
        this.tag = tag;

        // shortValue truncates and narrows: "12.9" gives 12 and "40000" wraps to -25536.
        if (value != null)
            this.value = numberFormat.parse(value).shortValue();
        if (minValue != null)
            this.minValue = numberFormat.parse(minValue).shortValue();
        if (maxValue != null)
            this.maxValue = numberFormat.parse(maxValue).shortValue();
        // The step is stored but does not affect the display format, which stays %d.
        if (stepValue != null)
            this.stepValue = numberFormat.parse(stepValue).shortValue();

        setEnabled(enabled);
    }

    /**
     * Возвращает тип хранимого значениям параметра.
     *
     * @return Тип хранимого значениям параметра.
     */
    @Override
    public Class getValueType() {
        return Short.TYPE;
    }

    @Override
    public Object readValue() {
        return getValue();
    }

    @Override
    public View createView() {
        View paramView = super.inflateLayout(R.layout.params_num);
        setChildrenEnabled(paramView);

        TextView textViewName = paramView.findViewById(R.id.param_name);
        TextView textViewValue = paramView.findViewById(R.id.param_value_number);

        textViewName.setText(this.caption);
        textViewValue.setText(String.format(Locale.US, this.format, this.value));

        return paramView;
    }

    /**
     * Устанавливает новое значение параметра, если оно в пределах от минимального до максимального.
     *
     * @param value Значение для изменения.
     */
    public final void trySetValue(short value) {

        // Both bounds are inclusive and must be set as Short: with 0..100, 100 is accepted and 101
        // is ignored. A null bound fails on unboxing.
        if ((value > ((Short)maxValue).shortValue()) || (value < ((Short)minValue).shortValue()))
            return;

        this.value = value;
    }

}
