/*
 * Keeps UniversalSearch in step with the selected result tab. On each selection it stores the
 * index as both currentTab and currentPosition, then refreshes that tab. It also logs an analytics
 * event when the tab holds an ArticleSearchFragment.
 */
package cn.albevex.activity;

import cn.albevex.fragment.ArticleSearchFragment;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class SearchTabChangeListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
    final UniversalSearch activity;

    SearchTabChangeListener(UniversalSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.currentPosition = position;
        activity.refreshCurrentTab();
        // fragments is indexed by the same page position.
        if (activity.fragments.get(position) instanceof ArticleSearchFragment) {
            AnalyticsUtil.onEvent(activity, "search_changeread");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
