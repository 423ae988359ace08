package unnamed;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences extends SharedPreferencesHelper {

	public AppPreferences(Context context) {
		// The file name is the context class name, with the package prefix removed when the class
		// sits under the package. For package a.b and class a.b.ui.Main it is
		// "ui.Main_MaYaPreference". The application context names it, so that every caller (an
		// activity, a view, the application) reads and writes the same file.
		super(context.getSharedPreferences(
			((context.getApplicationContext().getClass().getName().startsWith(context.getPackageName())
					&& context.getApplicationContext().getClass().getName().length() > context.getPackageName().length()
					&& context.getApplicationContext().getClass().getName().charAt(context.getPackageName().length()) == '.') 
					? context.getApplicationContext().getClass().getName().substring(context.getPackageName().length() + 1)
					: context.getApplicationContext().getClass().getName())
			+ "_MaYaPreference", Context.MODE_PRIVATE));
	}
	
	public StringPrefField getBluetoothAddress(){
		// Defaults to "" when no address is stored.
		return stringField("bluetoothMacAddress", "");
	}
	
	public BooleanPrefField getWriteHistory(){
		return booleanField("isWriteHistory", false);
	}
	public BooleanPrefField getAutoConnectOnBattery(){
		return booleanField("isAutoConnectOnBattery", false);
	}
	
	public BooleanPrefField getSlideView(){
		return booleanField("isSlideView", false);
	}
	public BooleanPrefField getLongPressEditPoint(){
		return booleanField("isLongPressEditPoint", false);
	}
	
	public BooleanPrefField getMirrorDashboard(){
		return booleanField("isMirrorDashboard", false);
	}
}
