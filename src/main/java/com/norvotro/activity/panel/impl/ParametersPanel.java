/*
 * Parameter-list panel whose items come from the tab store that the subclass supplies. Changes are
 * reported through a listener installed on the parameter manager. Every parameter is accepted, and
 * the active tab is stored under its own preference key.
 */
package com.norvotro.activity.panel.impl;

import android.content.Context;

import com.norvotro.R;
import com.norvotro.activity.panel.AbstractSettingPanel;

import unnamed.BluetoothHelper;
import unnamed.ListParameter;
import unnamed.ParametersBinder;
import unnamed.ParametersChangeListener;
import unnamed.ParametersStore;

public class ParametersPanel extends AbstractSettingPanel
{
  protected ParametersBinder parametersManager;
  protected ParametersStore tabs;
  private final String activeTabKey = "PARAMETER_ACTIVE_TAB";
  private final String panelKey = "PARAMETER_PANEL";
  
  
  public final void loadItems()
  {
    // Uses the tab store set in the subclass's onCreate; called before that, it would copy null.
    settingsSource = tabs;
  }
  
  public final void refreshItems()
  {
    parametersManager.listener = new ParametersChangeListener(this);
  }
  
   public final String getTitle()
  {
    if (hostActivity != null) {
    	return hostActivity.getResources().getString(R.string.parameters);
    }
	return "";
  }
  
  public final String getPanelKey()
  {
    return panelKey;
  }

  public final String getPrefKey(){
    return activeTabKey;
  }

  public final boolean matchesItem(ListParameter parameter)
  {
    // No filtering: unlike the settings panel, no parameter is ever rejected.
    return true;
  }

  public final Context getHostContext() {
    return getActivity();
  }
  
  /**
   * Static accessor, so a caller holding only the panel can reach its data source.
   */
  public static BluetoothHelper getDataOf(ParametersPanel panel)
  {
    return panel.dataSource;
  }

}
