package unnamed;

import com.norvotro.R;

import java.util.ArrayList;

public class SettingsScreen extends PageLoader {
	protected SettingsController controller;
	
	@Override
	public final void refreshPages(){
		// A fresh list is made before loading, so a reload does not add to the old pages.
		pages = new ArrayList<ParamGroup>();
		loadPages(R.xml.settings);
	}
	
	@Override
	public final void onParameterAdded(Parameter parameter){
		
		// Each added parameter goes to the controller as if it had changed.
		controller.onSettingChanged(parameter);
	}

}
