/*
 * Logs an analytics event for each tab chosen on the sign-up info screen; the scroll and
 * scroll-state callbacks do nothing.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class SignUpInfoTabListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
    final SignUpInfoActivity activity;

    SignUpInfoTabListener(SignUpInfoActivity signUpInfoActivity) {
        this.activity = signUpInfoActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // Tab 0 logs actInfoUnCon and tab 1 logs actInfoAllow. Any other index, such as 2, falls
        // through to actInfoRefuse, so a fourth tab would also be logged under that event.
        if (i == 0) {
            AnalyticsUtil.onEvent(this.activity.context, "actInfoUnCon");
        } else if (i == 1) {
            AnalyticsUtil.onEvent(this.activity.context, "actInfoAllow");
        } else {
            AnalyticsUtil.onEvent(this.activity.context, "actInfoRefuse");
        }
    }
}
