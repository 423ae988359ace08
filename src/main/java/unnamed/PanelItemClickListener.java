/*
 * Handles taps on a settings list row. It records the tapped row and then, for an enabled
 * parameter, opens a number dialog, flips a boolean and updates the parameters that depend on it,
 * or opens a list dialog; disabled rows do nothing. The dialogs call back through
 * EditValueListener and ListValueListener, which read selectedIndex from this object when they
 * fire.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.norvotro.activity.panel.AbstractSettingPanel;
import com.norvotro.dialog.editvalue.EditValue;
import com.norvotro.dialog.editvalue.TransportValue;
import com.norvotro.dialog.listvalue.ListValue;

import java.util.ArrayList;
import java.util.Iterator;

final class PanelItemClickListener implements AdapterView.OnItemClickListener {
	final PanelTabFactory factory;
	/**
	 * Position of the last tapped row; the dialog listeners share it, so a later tap changes which
	 * row a pending dialog writes to.
	 */
	int selectedIndex;
	
	PanelItemClickListener(PanelTabFactory factory) {
		super();
		this.factory = factory;
		this.selectedIndex = 0;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// The tapped list's adapter becomes the panel's current adapter, because each tab builds
		// its own list and adapter.
		AbstractSettingPanel.setAdapter(this.factory.panel, (ItemAdapter)parent.getAdapter());
		if(AbstractSettingPanel.getAdapter(this.factory.panel) != null) this.selectedIndex = position;
		else return;

		Parameter param = (Parameter)AbstractSettingPanel.getAdapter(this.factory.panel).getItem(position);

		if(param.enabled) {
			if(param instanceof NumericParameter) {
				NumericParameter numberParam = (NumericParameter)param;
				EditValue d = new EditValue();

				d.setListener(new EditValueListener(this));

				// The dialog is seeded with the parameter's caption, bounds, current value and
				// step, all as floats.
				d.value = new TransportValue(numberParam.caption, numberParam.getMinValue().floatValue(), numberParam.getMaxValue().floatValue(), numberParam.getValue().floatValue(), numberParam.getStepValue().floatValue());
				d.show(this.factory.panel.getFragmentManager(), param.caption);
			}
			if(param instanceof BooleanParameter) {
				// Writes the negation of the current value into the row as "true" or "false".
				AbstractSettingPanel.getAdapter(this.factory.panel).updateItem(String.valueOf(!Boolean.valueOf(((BooleanParameter)param).value).booleanValue()), this.selectedIndex);

				Iterator iterator = AbstractSettingPanel.getTabItems(this.factory.panel).iterator();
				while(iterator.hasNext()) {
					ParamGroup paramGroup = (ParamGroup)iterator.next();
					for(Parameter p : (ArrayList<Parameter>)paramGroup.params) {
						// Parameters that point at this switch through enableReferenceId follow
						// its value, and those that point through disableReferenceId take the
						// opposite; the value is read after updateItem has run.
						if(param.index == p.enableReferenceId) {
							p.setEnabled(Boolean.valueOf(((BooleanParameter)param).value).booleanValue());
						}
						if(param.index == p.disableReferenceId) {
							p.setEnabled(!Boolean.valueOf(((BooleanParameter)param).value).booleanValue());
						}
					}
				}

				this.factory.panel.settingsSource.onParameterChanged((Parameter)AbstractSettingPanel.getAdapter(this.factory.panel).getItem(this.selectedIndex));
			}
			if(param instanceof ListParameter) {
				ListParameter listParam = (ListParameter)param;

				// The list dialog opens only when the panel accepts this parameter through
				// matchesItem.
				if(this.factory.panel.matchesItem(listParam)) {
					ListValue d = new ListValue();
					d.values = listParam.getOptionLabels();
					d.title = listParam.caption;
					d.listener = new ListValueListener(this);
					d.selectedIndex = listParam.selectedIndex;
					d.show(this.factory.panel.getFragmentManager(), param.caption);
				}
			}
		}
	}
}
