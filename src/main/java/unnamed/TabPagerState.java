package unnamed;

import android.support.v4.app.FragmentManager;

import com.norvotro.activity.panel.ExtFragment;

import java.util.Iterator;
import java.util.LinkedList;

public class TabPagerState implements PageChangeListener {
	public LinkedList fragments = new LinkedList();
	public FragmentManager fragmentManager;
	
	@Override
	public final void onPageSelected(int position) {
        Iterator i = this.fragments.iterator();

        while(i.hasNext()) {
        	PanelTab panelTab = (PanelTab)i.next();
        	panelTab.setActive(((PanelTab)this.fragments.get(position)).equals(panelTab));
        }
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat) {}

	public final int indexOf(ExtFragment fragment) {
		int i = 0;
		for(i = 0; i < this.fragments.size(); ++i) {
			if(fragment.getPanelTag().equals(((PanelTab)this.fragments.get(i)).getPanelTag())) return i;
		}
		i = -1;
		return i;
	}
}
