/*
 * The single shared BitFlags instance, created on the first getInstance call with the application
 * context and returned unchanged afterwards.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Класс-одиночка для разделяемого доступа к флагам.
 */
public final class SharedBitFlags extends BitFlags {

    /**
     * Singleton instance.
     */
    private static SharedBitFlags instance;
    private Context context;

    private SharedBitFlags(Context context) {
        this.context = context;
    }

    public static SharedBitFlags getInstance(Context context) {
        if (instance == null) {
            // As in ParametersManager, the view-change notifier is cleared for the construction
            // and then restored.
            OnViewChangedNotifier guard = OnViewChangedNotifier.replaceNotifier(null);
            instance = new SharedBitFlags(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(guard);
        }
        return instance;
    }
}
