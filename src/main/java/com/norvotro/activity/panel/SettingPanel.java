/*
 * Setting page for the app's own options, organised in tabs like the parameters page. accept
 * decides for each SettingItem whether it is used. Only the Bluetooth entry is checked, and its
 * choices are rebuilt from the devices the PacketSource reports.
 */
package com.norvotro.activity.panel;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Toast;

import com.norvotro.R;

import java.util.LinkedList;

import unnamed.BluetoothDeviceItem;
import unnamed.SettingItem;
import unnamed.SettingSelectListener;
import unnamed.SettingTabAdapter;
import unnamed.SettingTabController;

public class SettingPanel extends AbstractSettingPanel {

	protected SettingTabAdapter tabs;
	protected SettingTabController tabController;
	private final String panelKey = "SETTING_PANEL";
	private final String activeTabKey = "SETTING_ACTIVE_TAB";

    public SettingPanel(Context context) {
        super(context);
    }

    public SettingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
    public final boolean accept(SettingItem item) {
		boolean accept = true;
		// Matches on the localized title, so the entry is found only when the item title equals
		// that resource string.
		if (item.title.equals(getResources().getString(R.string.setting_bluetooth))) {
			LinkedList<BluetoothDeviceItem> devs = packetSource.getBluetoothDevices();
			if (!devs.isEmpty()) {
				// One row per device, with the device's toString as the label and "0" as the
				// second value; two devices give two rows.
				LinkedList<String[]> items = new LinkedList<String[]>();
				for (BluetoothDeviceItem d : devs)
					items.add(new String[] { d.toString(), "0" });
				item.values = items;
			} else {
				// With no devices the item is rejected. If an adapter exists but is off, the user
				// is asked to enable it with request code 0; otherwise (no adapter, or already on)
				// a toast is shown.
				accept = false;
				if (packetSource.getBluetoothAdapter() != null && !packetSource.getBluetoothAdapter().isEnabled()) {
					Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					getHostActivity().startActivityForResult(discoverableIntent, 0);
				} else
					Toast.makeText(getContext(), R.string.list_bluetooth_wrong, Toast.LENGTH_LONG).show();
			}
		}
		return accept;
	}

	@Override
    public final String getPanelTag() {
		return panelKey;
	}

	@Override
	public final void assignAdapter() {
		adapter = tabs;
	}

	@Override
	public final String getActiveTabKey() {
		return activeTabKey;
	}

	@Override
	public final void setListener() {
		tabController.listener = new SettingSelectListener(this);
	}
}
