package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The model singletons keep the first context they are given; Robolectric gives each test a new
 * application, so each test starts by forgetting them.
 */
final class ModelTestSupport {
    private static final String[] SINGLETONS = {
            "com.norvotro.bluetooth.packets.ParametersPacket_",
            "unnamed.ParametersManager", "unnamed.ParametersStoreFactory", "unnamed.SharedParameterLoader",
            "unnamed.SharedBitFlags", "unnamed.SharedSettings", "unnamed.ItemRegistry",
            "unnamed.DeviceParameterStorage", "unnamed.AppConfigFlags", "unnamed.AppSettingsController",
            "unnamed.SettingsScreenImpl", "unnamed.ControllerFactory", "unnamed.DashboardLoaderInstance",
            "unnamed.AndroidBluetoothConnection", "unnamed.HexCounterSingleton", "unnamed.GpsLocationService",
            "unnamed.ContextKeyStore", "unnamed.DeviceStatusHolder", "unnamed.KeyBlockHolder",
            "unnamed.CommandPayloadHolder", "unnamed.SharedAccelerometerListener",
    };

    private ModelTestSupport() {
    }

    static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
