/*
 * Receives test-mode changes with their value, and a notice after each refresh.
 */
package unnamed;

public interface ParameterListener {
    void onTestModeValue(byte testMode, short testModeValue);

    void onRefresh();
}
