/*
 * Single-method callback; SettingsChangeListener implements onRefresh by redrawing panel adapters.
 */
package unnamed;

/**
 * Told when SettingsController has copied the stored settings into the settings screen.
 */
public interface SettingsNavigator {
    void onRefresh();
}
