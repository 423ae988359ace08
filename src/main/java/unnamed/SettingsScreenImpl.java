/*
 * Builds the one settings screen on the application context, gives it its shared parameter set and
 * its controller, then loads its pages.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsScreenImpl extends SettingsScreen {
	private static SettingsScreenImpl instance;
	private Context appContext;
	private SettingsScreenImpl(Context context){
		this.appContext = context;
	}
	public static SettingsScreenImpl getInstance(Context context){
		if (instance == null){
			final OnViewChangedNotifier policyScope = OnViewChangedNotifier.replaceNotifier(null);
			// Stored before the controller is fetched, since the controller's setup asks for this
			// screen and must get this object back.
			instance = new SettingsScreenImpl(context.getApplicationContext());
			instance.context = instance.appContext;
			instance.parameterSet = SharedParameterLoader.getInstance(instance.appContext);
			instance.controller = AppSettingsController.getInstance(instance.appContext);
			// Pages are loaded only after the controller is assigned.
			instance.refreshPages();
			OnViewChangedNotifier.replaceNotifier(policyScope);
		}
		return instance;
	}
}
