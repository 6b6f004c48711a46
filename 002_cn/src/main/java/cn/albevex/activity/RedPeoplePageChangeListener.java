/*
 * Logs an analytics event when the RedPeople pager selects page index 1, the second page. Other
 * pages and the scroll callbacks do nothing.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

/**
 * ViewPager 页面变化监听
 *
 */
class RedPeoplePageChangeListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
    final RedPeopleActivity activity;

    RedPeoplePageChangeListener(RedPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 1) {
            AnalyticsUtil.onEvent(activity, "tab_changetoDRT");
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
