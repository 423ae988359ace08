/*
 * Describes a parameter's default value, bounds, step, editability and selectable options, where
 * each option is a String array whose second element is an integer code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Класс хранения спецификации параметра.
 */
public final class ParamSpec {

    /**
     * Признак редактируемости параметра.
     */
    public boolean editable;

    /**
     * Минимальное значение.
     */
    public float minValue;
    /**
     * Значение по умолчанию.
     */
    public float value;
    /**
     * Максимальное значение.
     */
    public float maxValue;
    /**
     * Значение шага.
     */
    public float stepValue;
    /**
     * Список выпадающего меню выбора.
     */
    private List options = new ArrayList();

    /**
     * Leaves options as an empty list, so containsValue returns false.
     */
    ParamSpec() {
    }

    ParamSpec(float value, float minValue, float maxValue, float stepValue, boolean editable,
              List options) {
        this.value = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepValue = stepValue;
        this.editable = editable;
        this.options = options;
    }

    public final boolean containsValue(int value) {
        for (String[] option : (List<String[]>)options) {
            // Entries with fewer than two elements are skipped; with an option {"Low", "3"},
            // containsValue(3) is true. A non-numeric second element makes Integer.valueOf throw
            // NumberFormatException.
            if ((option.length > 1) && (Integer.valueOf(option[1]).compareTo(value) == 0))
                return true;
        }
        return false;
    }
}
