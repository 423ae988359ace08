/*
 * Lazily creates one loader bound to the application context and loads the parameters on the first
 * getInstance call; later calls return the same instance.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedParameterLoader extends ParameterLoader {
	private static SharedParameterLoader instance;
	
	
	private Context appContext;
		
	
	public static SharedParameterLoader getInstance(final Context context)
	{
		if (instance == null)
		{
			// The view-change notifier is cleared during loading and the previous one restored
			// afterwards.
			final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
			instance = new SharedParameterLoader(context.getApplicationContext());
			instance.context = instance.appContext;
			instance.loadParameters();
			OnViewChangedNotifier.replaceNotifier(previous);
		}
		
		return instance;
	}
	
	private SharedParameterLoader(Context context)
	{
		this.appContext = context;
	}
	
}
