/*
 * Serves a fixed list of fragments and their titles to a view pager. The page count comes from the
 * titles list, so the fragment list needs at least as many entries as there are titles.
 */
package app.pregnancy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * These initial lists are replaced by the constructor arguments.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();

	public TabPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
		super(fm);
		this.fragments = list;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	/**
	 * The body is empty and super is not called, so the superclass's removal of a page's fragment
	 * is not run here.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}
}
