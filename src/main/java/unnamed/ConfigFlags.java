/*
 * Holds a free-form key/value map and five boolean flags, each read live from one AppPreferences
 * setting. The flag names differ from the settings they read; for example, isBasicEnabled reads
 * the write-history setting. settings must be assigned first, as AppConfigFlags.getInstance does,
 * or every flag getter throws NullPointerException.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ConfigFlags {
    public AppPreferences settings;
    /**
     * Untyped map: a duplicate key overwrites the earlier value, and a missing key reads as null.
     */
    private Map values = new HashMap<>();

    public final void putValue(Object key, Object value) {
        this.values.put(key, value);
    }

    public final Object getValue(Object key) {
        return this.values.get(key);
    }

    public final boolean isBasicEnabled() {
        return this.settings.getWriteHistory().get();
    }

    public final boolean isAdvancedEnabled() {
        return this.settings.getAutoConnectOnBattery().get();
    }

    public final boolean isGeneralEnabled() {
        return this.settings.getMirrorDashboard().get();
    }

    public final boolean isExtraEnabled() {
        return this.settings.getSlideView().get();
    }

    public final boolean isLongPressEditEnabled() {
        return this.settings.getLongPressEditPoint().get();
    }
}
