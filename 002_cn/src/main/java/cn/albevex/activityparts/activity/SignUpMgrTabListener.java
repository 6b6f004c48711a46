/*
 * Logs an analytics event for each tab chosen on the sign-up management screen; the scroll and
 * scroll-state callbacks do nothing.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.widget.PagerTagTitle;

class SignUpMgrTabListener implements PagerTagTitle.OnScrollTitlePageChangeListener {
    final SignUpMgrActivity activity;

    SignUpMgrTabListener(SignUpMgrActivity signUpMgrActivity) {
        this.activity = signUpMgrActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Tab 0 logs actMgUncon and tab 1 logs actMgAllow. Any other index, such as 2, falls
        // through to actMgRefuse, so a fourth tab would also be logged under that event.
        if (i == 0) {
            AnalyticsUtil.onEvent(this.activity.context, "actMgUncon");
        } else if (i == 1) {
            AnalyticsUtil.onEvent(this.activity.context, "actMgAllow");
        } else {
            AnalyticsUtil.onEvent(this.activity.context, "actMgRefuse");
        }
    }
}
