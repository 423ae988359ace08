/*
 * A parameter choosing one option from a list, where each option is a String array with a label at
 * index 0 and an integer value text at index 1. selectedIndex is stored as a short and is what
 * readValue and a bound setter receive. Labels and values are extracted by walking options, and
 * the view shows the label of the selected entry.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvotro.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ListParameter extends Parameter {

    public List options = new ArrayList(); //коллекция опций списка
    public short selectedIndex = 0; //номер выбранной опции списка

    public ListParameter(Context context, String caption, String hint, List options,
                         String selectedIndex, boolean enabled) throws ParseException {
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        this.context = context;
        this.caption = caption;
        this.hint = hint;
        this.options = options;

        // A null text keeps index 0; parsing uses US number format and shortValue truncates, so
        // "2" and "2.7" both give 2.
        if (selectedIndex != null)
            this.selectedIndex = numberFormat.parse(selectedIndex).shortValue();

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
        return this.selectedIndex;
    }

    @Override
    public View createView() {
        View paramView = super.inflateLayout(R.layout.params_list);
        setChildrenEnabled(paramView);

        TextView textViewName = paramView.findViewById(R.id.param_name);
        TextView textViewValue = paramView.findViewById(R.id.param_value);

        textViewName.setText(this.caption);

        // Falls back to an empty value when there are no options or the index is past the end.
        if (this.options == null || this.options.isEmpty() ||
                this.selectedIndex >= this.options.size())
            textViewValue.setText("");
        else
            textViewValue.setText(((String[])options.get(this.selectedIndex))[0]);

        return paramView;
    }

    /**
     * Если значение - список, заменяет им опции списка; иначе выбирает опцию,
     * наименование которой совпадает со строковым представлением значения.
     *
     * @param value Значение для изменения.
     */
    public final void setValue(Object value) {
        // A new option list leaves selectedIndex unchanged, so it may point past the end of the
        // new list, which createView tolerates.
        if ((value instanceof List))
            this.options = (List)value;
        else {
            short i = 0;
            // Matching is by label text. value must not be null because toString is called on it,
            // and with no match the selection stays as it was.
            for (String option : (List<String>) this.getOptionLabels()) {
                if (option.equals(value.toString())) {
                    this.selectedIndex = i;
                    break;
                }
                ++i;
            }
        }
    }

    /**
     * Возвращает выпадающие наименования списка.
     *
     * @return Оьъект список элементов-строк.
     */
    public final List getOptionLabels() {
        List labels = new ArrayList();
        for (String[] option : (List<String[]>)options) {
            // Zero-length entries are skipped, so the returned list may be shorter than options.
            if (option.length > 0)
                labels.add(option[0]);
        }
        return labels;
    }

    /**
     * Возвращает выпадающие значения списка.
     *
     * @return Оьъект список типа Int.
     */
    public final List getOptionValues() {
        List values = new ArrayList();
        for (String[] option : (List<String[]>)options) {
            if (option.length > 0)
                values.add(Integer.valueOf(Integer.parseInt(option[1])));
        }
        return values;
    }
}
