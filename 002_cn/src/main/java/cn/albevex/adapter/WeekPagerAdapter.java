/*
 * Pages PageFragment instances through FragmentStatePagerAdapter, which saves and restores each
 * page's state as pages leave and return.
 */
package cn.albevex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import app.active.ui.PageFragment;

/**
 * Fixed pager of 60 fragments, each built by PageFragment from its position.
 */
public class WeekPagerAdapter extends FragmentStatePagerAdapter {

	public WeekPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int arg0) {
		return PageFragment.newInstance(arg0);
	}

	@Override
	public int getCount() {
		return 60;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the fragment in a separate transaction before the superclass destroys the page.
		// commit only schedules the removal, which runs later on the main thread.
		FragmentTransaction trans = ((Fragment) object).getFragmentManager().beginTransaction();  
		trans.remove((Fragment) object); 
		trans.commit();
		super.destroyItem(container, position, object);
	}
}
