/*
 * Base for numeric parameters, keeping the current value, its bounds and its step as boxed Number
 * fields with plain accessors. Subclasses fill these with a single box type, Float or Short, and
 * cast back to it, so the setters here must receive that same type.
 */
package unnamed;

public abstract class NumericParameter extends Parameter {

    protected Number value; //значение
    protected Number minValue; //минимальное значение
    protected Number maxValue; //макимальное значение
    protected Number stepValue; //шаг значения

    public final Number getValue() {
        return this.value;
    }

    public final void setValue(Number value) {
        this.value = value;
    }

    public final Number getMinValue() {
        return this.minValue;
    }

    public final void setMinValue(Number minValue) {
        this.minValue = minValue;
    }

    public final Number getMaxValue() {
        return this.maxValue;
    }

    public final void setMaxValue(Number maxValue) {
        this.maxValue = maxValue;
    }

    public final Number getStepValue() {
        return this.stepValue;
    }

}
