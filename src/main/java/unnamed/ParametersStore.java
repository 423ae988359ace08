/*
 * Page loader for the device parameters. refreshPages rebuilds the page list, and every changed
 * Parameter is handed to binder.writeParam.
 */
package unnamed;

import com.norvotro.R;

import java.util.ArrayList;

/**
 * The device parameter pages: loaded from R.xml.parameters, each edit is written to the record
 * through the binder.
 */
public class ParametersStore extends PageLoader {
	protected ParametersBinder binder;

	@Override
	public final void refreshPages(){
		// A new list replaces the old one, so a second refresh doesn't add the pages twice.
		pages = new ArrayList<ParamGroup>();
		loadPages(R.xml.parameters);
	}

	@Override
	public final void onParameterChanged(Parameter parameter){
		// binder must already be set when the first edit arrives.
		binder.writeParam(parameter);
	}

}
