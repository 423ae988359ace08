/*
 * A caption-only parameter: its view shows the caption text and it carries no value of its own.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvotro.R;

public final class LabelParameter extends Parameter {

    public LabelParameter(Context context, String caption, String hint) {
        this.context = context;
        this.caption = caption;
        this.hint = hint;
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
        // Because getValueType reports String.class, writing this parameter through a matching
        // setter passes null.
        return null; //возвращаем всегда null
    }

    @Override
    public View createView() {
        View paramView = super.inflateLayout(R.layout.params_label);

        // Still applied so the label's children follow the enabled flag like those of other
        // parameters.
        setChildrenEnabled(paramView);
        TextView textView = paramView.findViewById(R.id.param_name);
        textView.setText(this.caption);

        return paramView;
    }
}
