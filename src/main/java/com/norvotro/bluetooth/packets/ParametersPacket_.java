/*
 * Provides one shared settings object per process. getInstance_ builds it on first use from the
 * application context, and init_ fills every inherited dependency field before calling the
 * inherited init(). Later calls return the same object and ignore their context argument.
 */
package com.norvotro.bluetooth.packets;

import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;

import unnamed.EcuSettings;
import unnamed.ContextOutputConfig;
import unnamed.ParametersManager;
import unnamed.SharedBitFlags;

public final class ParametersPacket_
extends EcuSettings
{
    private Context context_;
    private static ParametersPacket_ instance_;

    private ParametersPacket_(Context context) {
        this.context_ = context;
    }

    public static ParametersPacket_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, not the caller's, because the instance outlives any
            // single caller.
            instance_ = new ParametersPacket_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousScope);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        out5 = ContextOutputConfig.create(context_);
        out4 = ContextOutputConfig.create(context_);
        out3 = ContextOutputConfig.create(context_);
        ephh = ContextOutputConfig.create(context_);
        parameterListener = ParametersManager.getInstance(context_);
        option = SharedBitFlags.getInstance(context_);
        // Runs last so that init() sees every field above already assigned.
        init();
    }
}
