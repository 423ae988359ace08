/*
 * Common base for the panel fragments, holding a visible flag, a settings store, the host activity
 * and a data source. Across pause and resume it stores the flag under the panel key plus
 * "_VISIBLE", and it has subclasses save and restore their own state through saveState and
 * restoreState.
 */
package com.norvotro.activity.panel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import unnamed.PanelTab;
import unnamed.BluetoothHelper;
import unnamed.StatefulPanel;
import unnamed.ConfigFlags;

public abstract class ExtFragment extends Fragment implements PanelTab, StatefulPanel {

    public boolean visible;
    public ConfigFlags settingsStore;
    public FragmentActivity hostActivity;
    public BluetoothHelper dataSource;
    private final String visibleKeySuffix = "_VISIBLE";

    public ExtFragment() {
    }

    public final boolean isVisibleState() {
        return this.visible;
    }

    @Override
    public final void attachTo(FragmentActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public final String getPanelTag() {
        return this.getPanelKey();
    }

    @Override
    public final Fragment getFragment() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // settingsStore must be set by now. On first run no Boolean is stored, so neither
        // setActive nor restoreState runs and the flag is left as it is.
        if(this.settingsStore.getValue(this.getPanelKey() + this.visibleKeySuffix) != null && (this.settingsStore.getValue(this.getPanelKey() + this.visibleKeySuffix) instanceof Boolean)) {
            this.setActive(((Boolean)this.settingsStore.getValue(this.getPanelKey() + this.visibleKeySuffix)).booleanValue());
            this.restoreState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is stored before setActive(false) clears it; in the reverse order every resume
        // would read false.
        this.settingsStore.putValue(this.getPanelKey() + this.visibleKeySuffix, Boolean.valueOf(this.visible));
        this.setActive(false);
        this.saveState();
    }
}
