package cn.albevex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the must-buy screen, one fragment per tag. The screen fills the list it hands in and
 * calls refresh afterwards.
 */
class MustBuyPagerAdapter extends FragmentStatePagerAdapter {
	private final MustBuyActivity owner;
	private final List<Fragment> fragments;

	MustBuyPagerAdapter(MustBuyActivity owner, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.owner = owner;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/** The list is replaced as a whole, so every page is rebuilt. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	void refresh() {
		notifyDataSetChanged();
	}
}
