/*
 * Setting page that lists parameters grouped into tabs. It gives AbstractSettingPanel its panel
 * tag, active-tab key, tab adapter and tab listener, and accepts every item. resetSelections walks
 * every group of the adapter and then redraws.
 */
package com.norvotro.activity.panel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.ParameterItem;
import unnamed.SettingItem;
import unnamed.TabAdapter;
import unnamed.TabController;
import unnamed.TabGroup;
import unnamed.TabSelectListener;

public class ParametersPanel extends AbstractSettingPanel {

	protected TabAdapter tabs;
	protected TabController tabController;
	private final String panelKey = "PARAMETER_PANEL";
	private final String activeTabKey = "PARAMETER_ACTIVE_TAB";

    public ParametersPanel(Context context) {
        super(context);
    }

    public ParametersPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts adapter to TabAdapter, so assignAdapter must already have set it to tabs. With
     * keepParamsWithDefValue true no item changes and only refresh runs; with false, each selected
     * parameter is deselected.
     */
    public final void resetSelections(boolean keepParamsWithDefValue) {
    	for(Object tabGroup : ((TabAdapter)adapter).getGroups())
        	for(ParameterItem param : (ArrayList<ParameterItem>) ((TabGroup) tabGroup).items)
        		if(param.selected && !keepParamsWithDefValue)
        			param.setSelected(false);
    	refresh();
    }

	@Override
	public final String getPanelTag() {
		return panelKey;
	}

	@Override
	public final boolean accept(SettingItem item) {
		return true;
	}

	@Override
	public final void assignAdapter() {
		adapter = tabs;
	}

	@Override
	public final String getActiveTabKey() {
		return activeTabKey;
	}

	@Override
	public final void setListener() {
		tabController.listener = new TabSelectListener(this);
	}
}
