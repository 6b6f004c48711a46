/*
 * Page-change listener for MyActivity's pager that logs an analytics event on selection: page 0
 * sends "myActRelease", page 1 sends "myActApply", and any other index logs nothing. The scroll
 * callbacks are left empty.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class MyActivityPageListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
    final MyActivity activity;

    MyActivityPageListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            AnalyticsUtil.onEvent(activity.context, "myActRelease");
        } else if (1 == position) {
            AnalyticsUtil.onEvent(activity.context, "myActApply");
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
