/*
 * Base for setting panels that show a TabHost with one tab per parameter group. setupTabs has
 * subclasses load and refresh their items, takes the groups from settingsSource, and builds one
 * tab per group whose content comes from a PanelTabFactory. The static accessors expose the
 * private adapter and lists to other classes, and the selected tab is saved and restored under the
 * subclass's preference key.
 */
package com.norvotro.activity.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.norvotro.R;

import java.util.ArrayList;

import unnamed.PanelTabFactory;
import unnamed.ParamGroup;
import unnamed.ListParameter;
import unnamed.PageLoader;
import unnamed.ItemAdapter;

public abstract class AbstractSettingPanel extends ExtFragment {

    public TabHost tabHost;
    TabHost.TabContentFactory tabContentFactory;
    public PageLoader settingsSource;
    private ItemAdapter adapter = null;
    private ArrayList tabItems = null;
    private ArrayList listViews = null;

    /**
     * Static accessors let other classes read and replace the private adapter and lists.
     */
    public static ItemAdapter setAdapter(AbstractSettingPanel panel, ItemAdapter newAdapter) {
        panel.adapter = newAdapter;
        return newAdapter;
    }

    public static ArrayList getTabItems(AbstractSettingPanel panel) {
        return panel.tabItems;
    }

    public static ItemAdapter getAdapter(AbstractSettingPanel panel) {
        return panel.adapter;
    }

    public static ArrayList getListViews(AbstractSettingPanel panel) {
        return panel.listViews;
    }

    public abstract void loadItems();

    public abstract boolean matchesItem(ListParameter item);

    public abstract Context getHostContext();

    public abstract void refreshItems();

    public abstract String getPrefKey();

    /**
     * tabHost and settingsSource must be set before this call. loadItems and refreshItems run
     * first so that getPages sees current items; setup must come before addTab, and clearAllTabs
     * keeps a repeated call from adding a second set of tabs.
     */
    public final void setupTabs() {
        this.loadItems();
        this.refreshItems();
        this.tabItems = this.settingsSource.getPages();
        // Starts empty on each call; nothing in this class adds to it, and notifyAdapters walks
        // whatever it holds.
        this.listViews = new ArrayList();
        this.tabContentFactory = new PanelTabFactory(this);
        this.tabHost.setup();
        this.tabHost.clearAllTabs();
        for (ParamGroup group : (ArrayList<ParamGroup>) this.tabItems) {
            // The tag is the group's position; indexOf returns the first equal group, so two equal
            // groups would get the same tag.
            TabHost.TabSpec spec = this.tabHost.newTabSpec(String.valueOf(this.tabItems.indexOf(group)));
            Context context = this.getHostContext();
            String title = this.getHostContext().getString(group.groupId);
            View tabView = LayoutInflater.from(context).inflate(R.layout.tab, null);
            ((TextView) tabView.findViewById(R.id.tabsText)).setText(title);
            this.tabHost.addTab(spec.setIndicator(tabView).setContent(this.tabContentFactory));
        }
    }

    @Override
    public final void restoreState() {
        // Null when no tab has been saved yet, and then the current tab is left as it is.
        Integer currentTab = (Integer) this.settingsStore.getValue(this.getPrefKey());
        if (currentTab != null) {
            this.tabHost.setCurrentTab(currentTab.intValue());
        }
    }

    @Override
    public final void saveState() {
        this.settingsStore.putValue(this.getPrefKey(), Integer.valueOf(this.tabHost.getCurrentTab()));
    }

    public void notifyAdapters() {
        // Each list view's adapter must be an ItemAdapter, or the cast throws.
        for (ListView view : (ArrayList<ListView>) this.listViews) {
            ((ItemAdapter) view.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public final void setActive(boolean value) {
        this.visible = value;
    }
}
