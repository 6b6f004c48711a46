/*
 * Pages through a fixed 60 positions, creating a PageFragment for each one on demand through its
 * newInstance factory and removing a fragment once the pager no longer keeps it.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import app.active.ui.PageFragment;

public class DayFragmentPagerAdapter extends FragmentStatePagerAdapter {


    public DayFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 固定60个页面
     */

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 60;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 销毁时从FragmentManager中移除
        Fragment fragment = (Fragment) object;
        // The fragment is removed in its own transaction, committed asynchronously, before
        // FragmentStatePagerAdapter runs its usual destroy step for the same fragment.
        FragmentTransaction tran = fragment.getFragmentManager().beginTransaction();
        tran.remove(fragment);
        tran.commit();
        super.destroyItem(container, position, object);
    }
}
