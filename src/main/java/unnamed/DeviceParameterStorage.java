/*
 * Lazily creates one DeviceParameterStorage bound to the application context. It fills in the two
 * collaborators that ParameterStorage needs for saving and loading profiles: the ParameterBank
 * that ItemRegistry returns and the shared parameters packet source. Later calls return the same
 * instance and ignore their context argument.
 */
package unnamed;

import android.content.Context;

import com.norvotro.bluetooth.packets.ParametersPacket_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceParameterStorage extends ParameterStorage {
    private static DeviceParameterStorage instance;
    private Context context;

    private DeviceParameterStorage(Context context) {
        this.context = context;
    }

    public static DeviceParameterStorage getInstance(Context context) {
        if (instance == null) {
            // The current OnViewChangedNotifier is cleared while the storage and its sources are
            // built, then restored afterwards.
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            instance = new DeviceParameterStorage(context.getApplicationContext());
            // Both fields must be set before saveToFile or FileLoadCallback run, because those
            // dereference them without null checks.
            instance.parameters = ItemRegistry.getInstance(instance.context);
            instance.packetSource = ParametersPacket_.getInstance_(instance.context);

            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }
}
