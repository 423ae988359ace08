/*
 * Keeps one receiver per process. getInstance builds it on the first call using the application
 * context, and later calls return the same object whatever context they pass.
 */
package com.norvotro.core;

import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;


public final class BateryConnectReciver_ extends BateryConnectReciver {
	
    private Context context;
    private static BateryConnectReciver_ instance;

    private BateryConnectReciver_(Context context) {
        this.context = context;
    }

    public static BateryConnectReciver_ getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new BateryConnectReciver_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }
    
}
