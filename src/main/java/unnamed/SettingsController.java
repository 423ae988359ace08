/*
 * Keeps the settings screen and the stored preferences in step. refresh copies flag values and the
 * saved Bluetooth device into the screen's parameters, each found by its caption from string
 * resources; onSettingChanged writes each edited parameter back through flags.settings and updates
 * the Bluetooth helper. bindValues must run before refresh, since refresh reads the screen through
 * owner.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.norvotro.R;

import java.util.LinkedList;

public class SettingsController extends ValueUpdater{
	protected SettingsScreen screen;
	protected ConfigFlags flags;
	protected BluetoothHelper bluetoothHelper;
	Context context;
	public SettingsNavigator navigator;
	
	@Override
	public final void bindValues(){
		this.owner = screen;
	}
	
	@Override
	public final void refresh(){
		Parameter temp;
		// The Bluetooth list is replaced only when the saved address resolves to a device and the
		// scan list is non-empty; otherwise the parameter keeps its old options and value.
		if ((temp = ((SettingsScreen)owner).findParameter(context.getResources().getString(R.string.setting_bluetooth))) != null && temp instanceof ListParameter){
			ListParameter listParam = (ListParameter)temp;
			String currentAddress = flags.settings.getBluetoothAddress().get();
			BluetoothDevice currentDevice = bluetoothHelper.findDevice(currentAddress);
			if (currentDevice != null){
				bluetoothHelper.setDevice(currentDevice);
				LinkedList<BluetoothDeviceItem> list = bluetoothHelper.getScannedDevices();
				if (!list.isEmpty()){
					LinkedList<String[]> bluetoothList = new LinkedList<String[]>();
					for (BluetoothDeviceItem item : list){
						// Each option pairs the item's text with "0".
						bluetoothList.add(new String[]{item.toString(), "0"});
					}
					listParam.options = bluetoothList;
					// The shown value is the device name and address joined by a space.
					listParam.setValue(currentDevice.getName() + " " + currentDevice.getAddress());
				}
			}
		}
		// Recording is set from the same flag that the screen shows.
		if ((temp = ((SettingsScreen)owner).findParameter(context.getResources().getString(R.string.setting_write_history))) != null && temp instanceof BooleanParameter){
			((BooleanParameter)temp).value = flags.isBasicEnabled();
			bluetoothHelper.setRecording(flags.isBasicEnabled());
		}
		
		if ((temp = ((SettingsScreen)owner).findParameter(context.getResources().getString(R.string.setting_autoconnect_on_battery_on))) != null && temp instanceof BooleanParameter){
			((BooleanParameter)temp).value = flags.isAdvancedEnabled();
		}
		
		if ((temp = ((SettingsScreen)owner).findParameter(context.getResources().getString(R.string.setting_mirror_dashboard))) != null && temp instanceof BooleanParameter){
			((BooleanParameter)temp).value = flags.isGeneralEnabled();
		}
		
		if ((temp = ((SettingsScreen)owner).findParameter(context.getResources().getString(R.string.setting_slide_view))) != null && temp instanceof BooleanParameter){
			((BooleanParameter)temp).value = flags.isExtraEnabled();
		}
		if ((temp = ((SettingsScreen)owner).findParameter(context.getResources().getString(R.string.setting_edit_on_long_press_point))) != null && temp instanceof BooleanParameter){
			((BooleanParameter)temp).value = flags.isLongPressEditEnabled();
		}
		// The navigator is optional and is told only after all parameters are set.
		if (navigator != null)
			navigator.onRefresh();
	}
	
	public final void onSettingChanged(Parameter parameter){
		//bluetooth device settings
		if (parameter instanceof ListParameter && parameter.caption.equals(context.getResources().getString(R.string.setting_bluetooth))){
			// The selected index is matched against each scanned item's index; the first match
			// becomes the device and its address is saved, and no match leaves both unchanged.
			short val = ((ListParameter)parameter).selectedIndex;
			for (BluetoothDeviceItem item : (LinkedList<BluetoothDeviceItem>) bluetoothHelper.getScannedDevices()){
				if (item.index == val){
					bluetoothHelper.setDevice(item.device);
					flags.settings.getBluetoothAddress().put(item.device.getAddress());
					break;
				}
			}
		}
		//settings for writing history
		if (parameter instanceof BooleanParameter && parameter.caption.equals(context.getResources().getString(R.string.setting_write_history))){
			// The new value is saved first, then recording is set from isBasicEnabled.
			flags.settings.getWriteHistory().put(((BooleanParameter)parameter).value);
			bluetoothHelper.setRecording(flags.isBasicEnabled());
			
		}
		// The remaining toggles are only saved; nothing else reacts to them here.
		if (parameter instanceof BooleanParameter && parameter.caption.equals(context.getResources().getString(R.string.setting_autoconnect_on_battery_on))){
			flags.settings.getAutoConnectOnBattery().put(((BooleanParameter)parameter).value);
		}
		
		if (parameter instanceof BooleanParameter && parameter.caption.equals(context.getResources().getString(R.string.setting_slide_view))){
			flags.settings.getSlideView().put(((BooleanParameter)parameter).value);
		}
		
		if (parameter instanceof BooleanParameter && parameter.caption.equals(context.getResources().getString(R.string.setting_mirror_dashboard))){
			flags.settings.getMirrorDashboard().put(((BooleanParameter)parameter).value);
		}
		
		if (parameter instanceof BooleanParameter && parameter.caption.equals(context.getResources().getString(R.string.setting_edit_on_long_press_point))){
			flags.settings.getLongPressEditPoint().put(((BooleanParameter)parameter).value);
		}
	}
}
