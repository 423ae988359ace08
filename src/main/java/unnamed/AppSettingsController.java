/*
 * Builds the one settings controller on the application context and wires it to the Bluetooth
 * helper, the config flags and the settings screen.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppSettingsController extends SettingsController {
	private static AppSettingsController instance;
	private Context appContext;
	
	private AppSettingsController(Context context){
		this.appContext = context;
	}
	
	public static AppSettingsController getInstance(Context context){
		if (instance == null){
			// The current view-change notifier is set aside while the object is set up and put
			// back afterwards.
			final OnViewChangedNotifier policyScope = OnViewChangedNotifier.replaceNotifier(null);
			// The instance is stored before the screen is fetched, because the screen's own
			// getInstance asks for this controller and must get this partly built object back
			// rather than start over.
			instance = new AppSettingsController(context.getApplicationContext());
			instance.context = instance.appContext;
			instance.bluetoothHelper = ControllerFactory.getInstance(instance.appContext);
			instance.flags = AppConfigFlags.getInstance(instance.appContext);
			instance.screen = SettingsScreenImpl.getInstance(instance.appContext);
			instance.bindValues();
			OnViewChangedNotifier.replaceNotifier(policyScope);
		}
		return instance;
	}
}
