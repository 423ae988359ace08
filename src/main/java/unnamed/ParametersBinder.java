/*
 * Moves parameter values between the parameter store and a settings packet by reflection, using
 * each parameter's propertyName to find a get or set method on the packet. bindValues must run
 * first, since refresh reads the pages through owner, which bindValues sets to store. refresh
 * pulls every named value into its parameter and then notifies the listener. writeParam pushes one
 * parameter's value out and, for the test-mode list, also reports the chosen mode and value to the
 * listener.
 */
package unnamed;

import android.content.Context;

import com.norvotro.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class ParametersBinder extends ValueUpdater {

    protected ParametersStore store;

    protected
    EcuSettings packetSource;

    Context context;

    public ParameterListener listener;

    @Override
    public final void refresh() {
        Method getter;
        Object value;
        Class packetClass = packetSource.getClass();
        Class[] getterParamTypes = new Class[] {};
        Iterator iterator = ((ParametersStore)(owner)).getPages().iterator();
        while (iterator.hasNext())
        {
            for(Parameter p : (ArrayList<Parameter>) ((ParamGroup) iterator.next()).params) {
                if (p.propertyName != null) {
                    try {
                        // Only public no-argument methods named "get" plus the property name are
                        // found; a missing one is logged and that parameter is skipped.
                        getter = packetClass.getMethod("get" + p.propertyName, getterParamTypes);
                    } catch (NoSuchMethodException e) {
                        getter = null;
                        e.printStackTrace();
                    }
                    if (getter != null ) {
                        try {
                            value = getter.invoke(packetSource);
                            // The fetched value and its parameter are handed to applyValue, which
                            // does the copy.
                            applyValue(value, p);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        // Fires once per refresh, after all groups, even if some getters failed.
        if (listener != null)
            listener.onRefresh();
    }

    public final void writeParam(Parameter parameter) {
        Method setter;
        Object value;
        Class packetClass = packetSource.getClass();
        // The setter must take exactly the type the parameter reports: a FloatParameter needs a
        // setter taking float, not Float.
        Class[] setterParamTypes = new Class[] {parameter.getValueType()};
        if (parameter.propertyName != null) {
            try {
                setter = packetClass.getMethod("set" + parameter.propertyName, setterParamTypes);
            } catch (NoSuchMethodException e) {
                setter = null;
                e.printStackTrace();
            }
            if (setter != null ) {
                try {
                    value = parameter.readValue();
                    // Reflection unboxes the wrapper from readValue when the setter takes a
                    // primitive.
                    setter.invoke(packetSource, value);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        // The test-mode list is recognised by its caption matching a string resource, so the
        // caption text and that resource must stay equal.
        if (parameter instanceof ListParameter && parameter.caption.equals(
                this.context.getResources().getString(R.string.parameter_test_mode_caption))) {
            //сообщить владельцу, что пользователь изменил режим тестирования
            ListParameter lp = (ListParameter)parameter;
            Parameter tmv = store.findParameter(
                    context.getResources().getString(R.string.parameter_test_mode_value));
            // Without a float test-value parameter, nothing is reported.
            if ((tmv == null) || !(tmv instanceof FloatParameter))
                return;
            FloatParameter fp = (FloatParameter)tmv;

            byte testMode = Short.valueOf(lp.selectedIndex).byteValue();
            // The stored value must be a Float; byteValue drops the fraction, so 12.7 becomes 12.
            byte testModeValue = ((Float) fp.getValue()).byteValue();

            // For tmForcedAngle the byte is doubled, and the compound assignment narrows back to
            // byte: 12 becomes 24, while 100 wraps to -56.
            if (Short.valueOf(lp.selectedIndex).byteValue() ==
                    TestMode.getCode(TestMode.tmForcedAngle))
                testModeValue *= 2; // чтобы переданный контроллер в качестве значения принимал градусы, умножаем его на 2

            if (listener != null)
                listener.onTestModeValue(testMode, testModeValue);
        }
    }

    @Override
    public final void bindValues() {
        owner = store;
    }
}
