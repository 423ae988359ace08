/*
 * Runs once when the process starts. ACRA crash reporting is set up first, and then
 * connectReceiver is registered for the plug, unplug and battery-change broadcasts.
 */
package com.norvotro;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.norvotro.core.BateryConnectReciver;

import org.acra.ACRA;

/**
 * Starts crash reporting and listens for the power events, so the app can connect and disconnect
 * with the car's power.
 */
public class MaYaApplication extends Application {

    protected BateryConnectReciver connectReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // ACRA is set up before the receiver is registered, so a failure in the registration below
        // is already reported.
        ACRA.init(this);
        // The receiver confirms a power change by the plug type, which the battery broadcast carries.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(connectReceiver, filter);
    }
}
