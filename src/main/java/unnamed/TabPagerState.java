/*
 * Holds the ordered PanelTab list shared with TabPagerAdapter. On page selection it marks the tab
 * at that position active and every other tab inactive.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.norvotro.activity.panel.ExtFragment;

import java.util.Iterator;
import java.util.LinkedList;

public class TabPagerState implements ViewPager.OnPageChangeListener {
	public LinkedList<PanelTab> fragments = new LinkedList<PanelTab>();
	public FragmentManager fragmentManager;
	
	@Override
	public final void onPageSelected(int position) {
        Iterator<PanelTab> i = this.fragments.iterator();

        while(i.hasNext()) {
        	PanelTab panelTab = i.next();
        	// Activeness is decided by equals, so any tab equal to the selected one is also marked
        	// active.
        	panelTab.setActive(this.fragments.get(position).equals(panelTab));
        }
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}

	/**
	 * Matches by panel tag and returns the first matching position, or -1 when no tab has that
	 * tag.
	 */
	public final int indexOf(ExtFragment fragment) {
		int i = 0;
		for(i = 0; i < this.fragments.size(); ++i) {
			if(fragment.getPanelTag().equals(this.fragments.get(i).getPanelTag())) return i;
		}
		return -1;
	}
}
