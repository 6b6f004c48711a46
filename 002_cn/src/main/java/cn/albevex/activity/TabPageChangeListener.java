/*
 * Page listener for PagerTabActivity that logs an analytics event named by the pageKeys entry at
 * the selected index. pageKeys needs an entry for every tab, and scroll callbacks are ignored.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class TabPageChangeListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
    final PagerTabActivity activity;

    TabPageChangeListener(PagerTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 分页加统计
        AnalyticsUtil.onEvent(activity, activity.pageKeys.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
