/*
 * A single callback that receives the edited Parameter itself, so the receiver can read its new
 * value.
 */
package unnamed;

/**
 * Told when a parameter of a page has been edited.
 */
public interface ParamListener {
    void onParameterChanged(Parameter parameter);
}
