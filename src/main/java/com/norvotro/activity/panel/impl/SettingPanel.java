/*
 * Settings panel that lists items from the settings screen supplied to it and treats the Bluetooth
 * item specially. For that item, matchesItem fills the options from the data source's scanned
 * devices. If none were found, it either asks the system to enable Bluetooth or shows a toast, and
 * rejects the item. Changes are reported through a listener installed on the settings controller.
 */
package com.norvotro.activity.panel.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norvotro.R;
import com.norvotro.activity.panel.AbstractSettingPanel;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.BluetoothDeviceItem;
import unnamed.ListParameter;
import unnamed.SettingsController;
import unnamed.SettingsChangeListener;
import unnamed.SettingsScreen;

public class SettingPanel extends AbstractSettingPanel{

    protected SettingsController settingsController;
	protected SettingsScreen settingTabs;
	
	private final String activeTabKey = "SETTING_ACTIVE_TAB";
	private final String panelKey = "SETTING_PANEL";
	
	public final void loadItems()
	{
		settingsSource = settingTabs;
	}
	
	public final void refreshItems()
	{
		settingsController.navigator = new SettingsChangeListener(this);
	}
	
	public final boolean matchesItem(ListParameter param)
	{
		// Only the item whose caption equals the Bluetooth setting string is checked; every other
		// item passes.
		if (param.caption.equals(getResources().getString(R.string.setting_bluetooth)))
		{
			LinkedList devices = dataSource.getScannedDevices();
			if (!devices.isEmpty())
			{
				LinkedList options = new LinkedList();
				Iterator iterator = devices.iterator();
				while (iterator.hasNext()) {
					// Each option pairs the device's text with "0", so two scanned devices yield
					// two entries.
					options.add(new String[]{((BluetoothDeviceItem)iterator.next()).toString(), "0"});
				}
				param.options = options;
			}
			else
			{
				// The enable request is made only when an adapter exists and is switched off; a
				// missing adapter, or an enabled one with no scanned devices, gets the toast
				// instead.
				if ((dataSource.getAdapter() != null) && (!dataSource.getAdapter().isEnabled()))
				{
					Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableIntent, 0);
				}
				else
				{
					Toast.makeText(getActivity(), R.string.list_bluetooth_wrong, Toast.LENGTH_LONG).show();
				}
				return false;
			}
		}
		return true;
		
	}
	
	public final Context getHostContext()
	{
	    return getActivity();
	 }
	 
	 public final String getPrefKey()
	 {
	    return activeTabKey;
	 }
	 
	 public final String getPanelKey()
	 {
	    return panelKey;
	 }
	 
	  public final String getTitle()
	  {
	    if (hostActivity != null) {
	    	return hostActivity.getResources().getString(R.string.settings);
	    }
		return "";
	  }
	

}
