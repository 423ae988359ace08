/*
 * Carries no data. ParameterChangeListener reacts to it by calling the panel's onDataChanged.
 */
package unnamed;

/**
 * Told when ParameterStorage has loaded new tables from a file.
 */
public interface ProfileLoadListener {
    void onValuesChanged();
}
