/*
 * Applies values arriving through SettingsListener to the UI parameters that a PageLoader built,
 * choosing the update from both the parameter's runtime type and the value's type. Booleans and
 * list selections also update the parameters that point at them through enableReferenceId, which
 * are found by scanning every page of owner. owner must be set before applyValue runs, and
 * subclasses implement bindValues.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ValueUpdater implements SettingsListener {
    public PageLoader owner;

    public final void applyValue(Object value, Parameter parameter) {
        // A null value or parameter is ignored, and so is any value whose type does not match the
        // parameter. An Integer for a ShortParameter changes nothing.
        if (value == null || parameter == null) {
            return;
        }
        if (parameter instanceof BooleanParameter) {
            if (value instanceof Boolean) {
                BooleanParameter check = (BooleanParameter) parameter;
                if (value instanceof Boolean) {
                    check.value = (Boolean) value;
                }
                // Toggling a boolean enables or disables every parameter whose enableReferenceId
                // equals this boolean's index. Those are the parameters that named it in
                // enable_reference_name.
                Iterator iterator = owner.getPages().iterator();
                while (iterator.hasNext()) {
                    for (Parameter parameter_enable : (ArrayList<Parameter>) ((ParamGroup) iterator.next()).params) {
                        if (check.index == parameter_enable.enableReferenceId) {
                            parameter_enable.setEnabled(Boolean.valueOf(check.value).booleanValue());
                        }
                    }
                }
            }
        }
        // The type checks are separate ifs, not else-ifs, so a parameter matching several types
        // gets every applicable update.
        if (parameter instanceof FloatParameter) {
            if (value instanceof Float) {
                ((FloatParameter) parameter).trySetValue((Float) value);
            }
        }
        if (parameter instanceof ShortParameter) {
            if (value instanceof Short) {
                ((ShortParameter) parameter).trySetValue((Short) value);
            }
        }
        if (parameter instanceof ListParameter) {
            if (value instanceof Short) {
                ListParameter add_channels = (ListParameter) parameter;
                // The Short becomes the selected position, which must be a valid index into
                // getOptionValues.
                add_channels.selectedIndex = (Short) value;
                // A list selection reconfigures the float parameters linked to it through
                // enableReferenceId. It uses the ParamEntry whose position equals the selected
                // option's value, then copies the limits of each ParamSpec that contains the float's
                // index.
                Iterator iterator = owner.getPages().iterator();
                while (iterator.hasNext()) {
                    for (Parameter parameter_enable : (ArrayList<Parameter>) ((ParamGroup) iterator.next()).params) {
                        if (parameter_enable instanceof FloatParameter) {
                            if (add_channels.index == parameter_enable.enableReferenceId) {
                                for (ParamEntry paramEntry : (List<ParamEntry>) owner.getParameterSet().parameters) {
                                    // The option's Integer value, not its position, picks the
                                    // entry. With options [10, 20] and selection 1, only the
                                    // ParamEntry at position 20 applies.
                                    if (((Integer) add_channels.getOptionValues().get(add_channels.selectedIndex)).compareTo(paramEntry.position) == 0) {
                                        for (ParamSpec paramType : (List<ParamSpec>) paramEntry.entries) {
                                            if (paramType.containsValue(parameter_enable.index)) {
                                                FloatParameter floatParameter = (FloatParameter) parameter_enable;
                                                // Limits are set before the value, and the step and
                                                // editability after it. When several specs contain
                                                // the index, the last one wins.
                                                floatParameter.setMaxValue(Float.valueOf(paramType.maxValue));
                                                floatParameter.setMinValue(Float.valueOf(paramType.minValue));
                                                floatParameter.trySetValue(paramType.value);
                                                floatParameter.setStepValue(paramType.stepValue);
                                                floatParameter.setEnabled(paramType.editable);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (parameter_enable instanceof BooleanParameter) {
                            if (add_channels.index == parameter_enable.enableReferenceId) {
                                // Linked booleans are enabled for any selection after the first:
                                // index 0 disables them, and 1 or more enables them.
                                parameter_enable.setEnabled(add_channels.selectedIndex > 0);
                            }
                        }
                    }
                }
            }
        }
        if (parameter instanceof StringParameter) {
            if (value instanceof String) {
                ((StringParameter) parameter).value = (String) value;
            }
        }
    }

    public abstract void bindValues();
}
