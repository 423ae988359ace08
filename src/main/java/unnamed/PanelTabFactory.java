/*
 * Builds each tab's content as a ListView over one parameter group of the panel. It attaches a row
 * click listener and appends the view to the panel's list of list views.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.norvotro.activity.panel.AbstractSettingPanel;

import java.util.ArrayList;

public final class PanelTabFactory implements TabHost.TabContentFactory {
	final AbstractSettingPanel panel;
	
	public PanelTabFactory(AbstractSettingPanel panel) {
		this.panel = panel;
	}

	@Override
	public final View createTabContent(String tag) {
		ListView listView = new ListView(this.panel.getHostContext());
		
        // The tab tag must be a decimal index into the panel's tab items; a non-numeric or
        // out-of-range tag throws.
        ArrayList<Parameter> collection = ((ParamGroup)((AbstractSettingPanel.getTabItems(this.panel)).get(Integer.parseInt(tag)))).params;
        ItemAdapter adapter = new ItemAdapter(collection);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new PanelItemClickListener(this));

        ArrayList<ListView> listViews = AbstractSettingPanel.getListViews(this.panel);
        listViews.add(listView);
        return listView;
	}
}
