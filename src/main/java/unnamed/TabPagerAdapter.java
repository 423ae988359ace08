/*
 * Feeds a ViewPager from the tab list in TabPagerState, asking each PanelTab for its title and
 * fragment by position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class TabPagerAdapter extends FragmentPagerAdapter {
	final TabPagerState state;
	
	public TabPagerAdapter(TabPagerState state, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.state = state;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return this.state.fragments.get(position).getTitle();
	}

	@Override
	public final Fragment getItem(int position) {
		return this.state.fragments.get(position).getFragment();
	}

	@Override
	public final int getCount() {
		// The count follows the current list size, so changing the list after the pager is set up
		// needs notifyDataSetChanged on this adapter.
		return this.state.fragments.size();
	}
}
