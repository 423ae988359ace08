/*
 * Contract for a pager page: it supplies its fragment, title and tag, is told when it becomes
 * active, and attaches to an activity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract interface PanelTab {
	public abstract Fragment getFragment();
	public abstract String getTitle();
	public abstract String getPanelTag();
	public abstract void setActive(boolean isActive);
	public abstract void attachTo(FragmentActivity activity);
}
