/*
 * Loads the settings pages from an XML resource and passes each changed parameter on to its
 * controller.
 */
package unnamed;

import com.norvotro.R;

import java.util.ArrayList;

public class SettingsScreen extends PageLoader {
	protected SettingsController controller;
	
	@Override
	public final void refreshPages(){
		// A fresh list drops the pages of any earlier load.
		pages = new ArrayList<ParamGroup>();
		loadPages(R.xml.settings);
	}
	
	@Override
	public final void onParameterChanged(Parameter parameter){
		
		// Each changed parameter goes to the controller.
		controller.onSettingChanged(parameter);
	}

}
