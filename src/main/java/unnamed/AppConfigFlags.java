/*
 * Lazily builds one AppConfigFlags bound to the application context and gives it an
 * AppPreferences, so the flag getters inherited from ConfigFlags can read settings.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppConfigFlags extends ConfigFlags {
    private static AppConfigFlags instance;
    private Context context;

    private AppConfigFlags(Context context) {
        this.context = context;
    }

    public static AppConfigFlags getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            // The cached instance keeps the application context, not the caller's context, because
            // it lives for the whole process.
            instance = new AppConfigFlags(context.getApplicationContext());
            instance.settings = new AppPreferences(instance.context);
            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }
}
