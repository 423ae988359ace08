package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Базовый класс для параметров прошивки системы.
 */
public abstract class Parameter {

    Context context = null;
    public String caption = null;
    public int index = 0;
    String tag = null;
    private int mask = 0;
    String hint = null;
    private int extra = 0;
    public boolean enabled = true;
    public int order = 0;
    public String groupName = null;
    public int enableReferenceId = 0;
    public String unit = null;
    public int disableReferenceId = 0;
    /**
     * ParametersBinder maps this to packet getX/setX. A null value leaves the parameter unbound.
     */
    public String propertyName = null;
    public boolean dirty;
    public boolean disabledOnOneVersionDevice;

    /**
     * Обработчик событий параметра.
     */
    protected ParamListener listener;

    /**
     * Создаёт представление для отображения параметра.
     * @return Представление параметра.
     */
    public abstract View createView();

    /**
     * Возвращает тип хранимого значениям параметра.
     * @return Тип хранимого значениям параметра.
     */
    public abstract Class getValueType();

    /**
     * Возвращает хранимое значение параметра.
     * @return Хранимое значение параметра.
     */
    public abstract Object readValue();

    /**
     * Создаёт представления параметра для отображения.
     * @param resId Идентификтор ресурса-каркаса представления параметра.
     * @return Представление параметра.
     */
    protected final View inflateLayout(int resId) {
        // A null parent means the root's layout params are dropped, and the caller attaches the
        // view itself.
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(resId, null);
    };

    /**
     * Задаёт обработчик событий параметра.
     * @param listener Обработчик событий параметра.
     */
    public final void setListener(ParamListener listener) {
        this.listener = listener;
    }

    /**
     * Subclass constructors call this, so overrides such as BooleanParameter's also apply at
     * construction. Already created views are not updated.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Устанавливает состояние доступности для всех дочерних элементов.
     * @param view Представления, дочерние элементы которого нужно разрешить или запретить.
     */
    public final void setChildrenEnabled(View view) {
        // Only direct children are toggled. Deeper descendants and non-group views are left
        // unchanged.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i)
                group.getChildAt(i).setEnabled(enabled);
        }
    }
}
