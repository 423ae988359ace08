/*
 * Provides one process-wide SettingsBase whose flag set, output blocks and store are built from
 * the application context on the first getInstance call. Later calls return that same object and
 * ignore their context argument.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedSettings extends SettingsBase {
    private static SharedSettings instance;
    private Context appContext;

    private SharedSettings(Context context) {
        this.appContext = context;
    }

    public static SharedSettings getInstance(Context context) {
        if (instance == null) {
            // The view-change notifier is set to null while the parts are created, and the
            // previous notifier returned here is put back afterwards.
            OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier(null);

            instance = new SharedSettings(context.getApplicationContext());
            instance.context = instance.appContext;
            instance.out4 = ContextOutputConfig.create(instance.appContext);
            instance.out3 = ContextOutputConfig.create(instance.appContext);
            instance.options = SharedBitFlags.getInstance(instance.appContext);
            instance.store = ParametersStoreFactory.getInstance(instance.appContext);
            instance.out5 = ContextOutputConfig.create(instance.appContext);
            instance.ephhOutput = ContextOutputConfig.create(instance.appContext);

            // restore the previous scope
            OnViewChangedNotifier.replaceNotifier(scope);
        }

        return instance;
    }
}
