/*
 * Creates the single ParametersStore on first use. Its context, parameterSet and binder are wired
 * before the first refreshPages, and the view-change notifier is swapped out during setup and put
 * back afterwards.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ParametersStoreFactory extends ParametersStore {
	private static ParametersStoreFactory instance;
	private Context appContext;
	private ParametersStoreFactory(Context context){
		this.appContext = context;
	}
	public static ParametersStoreFactory getInstance(Context context){
		if (instance == null){
			final OnViewChangedNotifier policyScope = OnViewChangedNotifier.replaceNotifier(null);
			// Holds the application context rather than the caller's, so the long-lived instance
			// doesn't keep an Activity.
			instance = new ParametersStoreFactory(context.getApplicationContext());
			instance.context = instance.appContext;
			instance.parameterSet = SharedParameterLoader.getInstance(instance.appContext);
			// Returns the partly built binder when it is ParametersManager that builds this store.
			instance.binder = ParametersManager.getInstance(instance.appContext);
			// Runs only after context, parameterSet and binder are all set.
			instance.refreshPages();
			OnViewChangedNotifier.replaceNotifier(policyScope);
		}
		return instance;
	}
}
