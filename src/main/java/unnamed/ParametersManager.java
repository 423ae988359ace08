/*
 * A process-wide ParametersBinder, created lazily on the first getInstance call and returned
 * unchanged afterwards. Creation stores the application context and obtains the settings packet
 * and parameter store from their factories. It calls bindValues last, after store is set, so that
 * owner is ready for refresh.
 */
package unnamed;

import android.content.Context;

import com.norvotro.bluetooth.packets.ParametersPacket_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ParametersManager extends ParametersBinder {

    /**
     * Singleton instance.
     */
    private static ParametersManager instance;

    private Context appContext;

    private ParametersManager(Context appContext) {
        this.appContext = appContext;
    }

    public static ParametersManager getInstance(Context appContext) {
        if (null == instance) {
            // The current view-change notifier is set aside and restored after setup, so the
            // packet and store are created with no notifier installed.
            OnViewChangedNotifier guard = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's context, so the singleton
            // does not hold on to a shorter-lived one.
            instance = new ParametersManager(appContext.getApplicationContext());
            instance.context = instance.appContext;
            instance.packetSource = ParametersPacket_.getInstance_(instance.appContext);
            instance.store = ParametersStoreFactory.getInstance(instance.appContext);
            instance.bindValues();
            OnViewChangedNotifier.replaceNotifier(guard);
        }
        return instance;
    }
}
