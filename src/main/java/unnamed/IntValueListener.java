/*
 * A callback with one method. CalibrationSelectListener implements it to receive the row chosen in
 * ListValue.
 */
package unnamed;

/**
 * Receives the position picked in a list.
 */
public interface IntValueListener {
	public void onValueChanged(int index);
}
