/*
 * Records the tab chosen on the SameCity tab strip as the activity's currentTab, without changing
 * currentPage or calling selectPage.
 */
package cn.albevex.activity;

import cn.albevex.view.widget.PagerSlidingTabStrip;

/**
 * PagerSlidingTabStrip 的 Tab 监听
 *
 */
class SameCityTabListener implements PagerSlidingTabStrip.OnTabSelectedListener {
    final SameCityActivity activity;

    SameCityTabListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        activity.currentTab = position;
    }
}
