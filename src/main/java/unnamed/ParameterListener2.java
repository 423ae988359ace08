package unnamed;

/**
 * Told when ParameterStorage has loaded new tables from a file.
 */
public interface ParameterListener2 {
    void onValuesChanged();
}
