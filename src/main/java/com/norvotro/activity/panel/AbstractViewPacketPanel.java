/*
 * Base for panels that follow device packets while shown. setActive subscribes the panel to
 * dataSource as an Observer when shown and unsubscribes it when hidden; update hands status
 * packets to handlePacket and disconnect events to onPacketsReset.
 */
package com.norvotro.activity.panel;

import java.util.Observable;
import java.util.Observer;

import unnamed.ConnectionMode;
import unnamed.SettingMessage;
import unnamed.DeviceStatus;

public abstract class AbstractViewPacketPanel extends ExtFragment implements Observer {

    public abstract void handlePacket(DeviceStatus status);

    public abstract void onPacketsReset();

    public void refreshIfVisible() {
        // Re-applies the current flag, subscribing again when visible and unsubscribing when not.
        this.setActive(this.isVisibleState());
    }

    @Override
    public final void setActive(boolean value) {
        this.visible = value;
        // With no dataSource, only the flag changes.
        if(this.dataSource != null) {
            if(value) {
                this.dataSource.addObserver(this);
            }
            else {
                this.dataSource.deleteObserver(this);
            }
        }
    }

    @Override
    public void update(Observable observable, Object message) {
        // Messages are ignored while the panel is not visible.
        if(this.isVisibleState() && (message instanceof SettingMessage)) {
            switch(((SettingMessage)message).type) {
                // A SIGNAL_INFO message whose payload is not a DeviceStatus is dropped, and
                // message types other than these two are ignored.
                case ConnectionMode.SIGNAL_INFO: {
                    if((((SettingMessage)message).payload instanceof DeviceStatus)) {
                        this.handlePacket(((DeviceStatus)(((SettingMessage)message).payload)));
                    }

                    return;
                }
                case ConnectionMode.DISCONNECT: {
                    this.onPacketsReset();
                }
            }
        }
    }
}
