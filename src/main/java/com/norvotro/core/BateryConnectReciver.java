/*
 * Turns power broadcasts into listener calls. A connect or disconnect action only arms a pending
 * state. The matching callback fires on the first received intent whose plugged extra confirms it,
 * and the state is then cleared.
 */
package com.norvotro.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import unnamed.PowerConnectionListener;

public class BateryConnectReciver extends BroadcastReceiver {

    protected PowerConnectionListener listener;
    /**
     * 0 means nothing is pending, 1 awaits a USB or AC plug, and 2 awaits an unplugged report; the
     * value survives between broadcasts.
     */
    private int pendingState = 0;
    
    public final void setListener(PowerConnectionListener listener){
    	this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks an intent without the plugged extra, which can confirm neither event.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        boolean usbCharge = (plugged == BatteryManager.BATTERY_PLUGGED_USB);
        boolean acCharge = (plugged == BatteryManager.BATTERY_PLUGGED_AC);

        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            pendingState = 1;
        }

        if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            pendingState = 2;
        }

        // The state is cleared even when there is no listener, so a listener set later never hears
        // about an earlier event.
        if (pendingState == 1 && (usbCharge || acCharge)) {
        	if(listener != null)
        		listener.onPowerConnected();
            pendingState = 0;
        }
        // Any plugged value that is present but is neither USB nor AC, such as 0, counts as
        // disconnected.
        if(pendingState == 2 && plugged != -1 && !usbCharge && !acCharge){
        	if(listener != null)
        		listener.onPowerDisconnected();
        	pendingState = 0;
        }
    }
}
