package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvotro.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public final class FloatParameter extends NumericParameter {

    public String format = "%.02f";
    /**
     * US locale fixes "." as the decimal separator whatever the device locale.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    /**
     * Every string is parsed in US format. null leaves that field null, and unparseable text
     * throws ParseException.
     */
    public FloatParameter(Context context, String caption, String hint, String tag, String value,
                          String minValue, String maxValue, String stepValue, boolean enabled)
            throws ParseException {
        this.context = context;
        this.caption = caption;
        this.hint = hint;
        this.tag = tag;

        if (value != null)
            this.value = numberFormat.parse(value).floatValue();
        if (minValue != null)
            this.minValue = numberFormat.parse(minValue).floatValue();
        // maxValue is parsed before stepValue because updateFormat's whole-number branch reads
        // it.
        if (maxValue != null)
            this.maxValue = numberFormat.parse(maxValue).floatValue();
        // The format changes only when a step is given. Otherwise it stays "%.02f".
        if (stepValue != null) {
            this.stepValue = numberFormat.parse(stepValue).floatValue();
            updateFormat(stepValue);
        }

        setEnabled(enabled);
    }

    private void updateFormat(String value) {
        // A positive fractional step sets decimals to the digits after the point of the parsed
        // text: "0.5" gives "%.01f", "12.25" gives "%.02f". A negative step such as -0.5 takes
        // the whole-number branch.
        if (((Float)this.stepValue - Float.valueOf((float)this.stepValue).intValue()) > 0f)
            try {
                this.format = "%." + "0" +
                        String.valueOf(this.numberFormat.parse(value).toString().split("\\.")[1].length()) + "f";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        else
            this.format = "%" +
                        Integer.toString(Float.valueOf((Float)this.maxValue).intValue()).length() +
                        ".0f";
    }

    /**
     * Возвращает тип хранимого значениям параметра.
     *
     * @return Тип хранимого значениям параметра.
     */
    @Override
    public Class getValueType() {
        // Primitive type, so a bound packet setter must take float.
        return Float.TYPE;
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

    public final void setStepValue(float value) {
        this.stepValue = value;
        // String.valueOf(2.5f) is "2.5", which gives "%.01f".
        updateFormat(String.valueOf(value));
    }

    /**
     * Устанавливает новое значение параметра, если оно в пределах от минимального до максимального.
     *
     * @param value Значение для изменения.
     */
    public final void trySetValue(float value) {

        // Both bounds are inclusive and must be non-null Floats. An out-of-range value is ignored
        // without any signal.
        if ((value <= (Float)maxValue) && (value >= (Float)minValue))
            this.value = value;
    }
}
