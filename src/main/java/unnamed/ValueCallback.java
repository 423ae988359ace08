/*
 * Receives the new float value each time a watched value changes.
 */
package unnamed;

public interface ValueCallback {
	public void onValueChanged(float value);
}
