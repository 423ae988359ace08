/*
 * Applies an option chosen in the list dialog. Every FloatParameter that names this list as its
 * enable reference gets new bounds, value, step and editability from the matching ParamSpec, and
 * every BooleanParameter that does the same is enabled or disabled. The tapped row is then set to
 * the chosen index and reported to the settings source.
 */
package unnamed;

import com.norvotro.activity.panel.AbstractSettingPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListValueListener implements IntValueListener {
	final PanelItemClickListener listener;
	
	ListValueListener(PanelItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onValueChanged(int index) {
		Object parameter = AbstractSettingPanel.getAdapter(this.listener.factory.panel).getItem(this.listener.selectedIndex);
		if(parameter instanceof ListParameter) {
			ListParameter listValue = (ListParameter)parameter;

			Iterator iterator = AbstractSettingPanel.getTabItems(this.listener.factory.panel).iterator();
			while(iterator.hasNext()) {
				ParamGroup iGroup = (ParamGroup)iterator.next();
				for(Parameter iParam : (ArrayList<Parameter>)iGroup.params) {
					if((iParam instanceof FloatParameter) && ((listValue).index == iParam.enableReferenceId)) {
						for(ParamEntry pEntry : (List<ParamEntry>)(listener.factory.panel.settingsSource.getParameterSet()).parameters) {
							// Only entries whose position equals the option value at index apply,
							// so with option values [10, 20] and index 1 only the entry at
							// position 20 is used.
							if(((Integer)listValue.getOptionValues().get(index)).compareTo(Integer.valueOf(pEntry.position)) != 0) {
								continue;
							}

							for(ParamSpec pSpec : (List<ParamSpec>)pEntry.entries) {
								// containsValue decides whether a spec covers this parameter's
								// index; when several specs match they are applied in turn and the
								// last one wins.
								if(!pSpec.containsValue(iParam.index)) {
									continue;
								}

								FloatParameter floatValue = (FloatParameter)iParam;
								floatValue.setMaxValue(Float.valueOf(pSpec.maxValue));
								floatValue.setMinValue(Float.valueOf(pSpec.minValue));
								floatValue.trySetValue(pSpec.value);
								floatValue.setStepValue(pSpec.stepValue);
								floatValue.setEnabled(pSpec.editable);
								// Each adjusted parameter is reported separately, before the list
								// row itself is reported.
								this.listener.factory.panel.settingsSource.onParameterChanged(floatValue);
							}
						}
					}
					if((iParam instanceof BooleanParameter) && (listValue.index == iParam.enableReferenceId)) {
						// Dependent switches are enabled for every option except the first.
						iParam.setEnabled(index > 0);
					}
				}
			}
		}
		// This runs even when the row is not a ListParameter.
		AbstractSettingPanel.getAdapter(this.listener.factory.panel).updateItem(Integer.toString(index), this.listener.selectedIndex);
		this.listener.factory.panel.settingsSource.onParameterChanged((Parameter)AbstractSettingPanel.getAdapter(this.listener.factory.panel).getItem(this.listener.selectedIndex));
	}
}
