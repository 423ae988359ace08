/*
 * Lazily creates one shared DashboardLoader bound to the application context, with empty bounds
 * and an insertion-ordered LinkedHashMap for frames. Layout therefore follows XML order. fragment,
 * root and portrait are left for callers to set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import java.util.LinkedHashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardLoaderInstance extends DashboardLoader {

    private Context appContext;
    private static DashboardLoaderInstance instance;

    private DashboardLoaderInstance(Context context) {
        appContext = context;
    }

    public static DashboardLoaderInstance getInstance(Context context) {
        if (instance == null) {

            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            instance = new DashboardLoaderInstance(context.getApplicationContext());
            instance.context = instance.appContext;
            instance.bounds = new Rect(0, 0, 0, 0);
            instance.frames = new LinkedHashMap();
            OnViewChangedNotifier.replaceNotifier(previous);
        }

        return instance;
    }
}
