/*
 * Process-wide HexCounter created lazily on the first getInstance call, keeping the application
 * context rather than the caller's.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HexCounterSingleton extends HexCounter
{

    private HexCounterSingleton(Context context)
    {
        super();
        this.context = context;
    }

    public static HexCounterSingleton getInstance(Context context)
    {
        if (instance == null) {
            // The current OnViewChangedNotifier is swapped out for null while the instance is
            // built, then restored.
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            instance = new HexCounterSingleton(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private static HexCounterSingleton instance = null;
    private Context context;
}
