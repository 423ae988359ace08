package unnamed;

import android.content.Context;

public final class AppPreferences extends PreferenceBase {

	public AppPreferences(Context context) {
		// The file name is the context class name, with the package prefix removed when the class
		// sits under the package. For package a.b and class a.b.ui.Main it is
		// "ui.Main_MaYaPreference". Different context classes therefore use different files.
		super(context.getSharedPreferences(
			((context.getClass().getName().startsWith(context.getPackageName())
					&& context.getClass().getName().length() > context.getPackageName().length()
					&& context.getClass().getName().charAt(context.getPackageName().length()) == '.') 
					? context.getClass().getName().substring(context.getPackageName().length() + 1)
					: context.getClass().getName())
			+ "_MaYaPreference", Context.MODE_PRIVATE));
	}
	
	public StringPreference getBluetoothAddress(){
		// Defaults to "" when no address is stored.
		return new StringPreference(preferences, "bluetoothMacAddress", "");
	}
	
	public BooleanPreference getWriteHistory(){
		return booleanPreference("isWriteHistory", false);
	}
	public BooleanPreference getAutoConnectOnBattery(){
		return booleanPreference("isAutoConnectOnBattery", false);
	}
	
	public BooleanPreference getSlideView(){
		return booleanPreference("isSlideView", false);
	}
	public BooleanPreference getLongPressEditPoint(){
		return booleanPreference("isLongPressEditPoint", false);
	}
	
	public BooleanPreference getMirrorDashboard(){
		return booleanPreference("isMirrorDashboard", false);
	}
}
