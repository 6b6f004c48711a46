/*
 * Maps pull gestures on the activity list to reloads.
 */
package cn.albevex.activityparts.activity;

import android.widget.ListView;

import cn.albevex.util.AnalyticsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ActivityListsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ActivityLists activity;

    ActivityListsRefreshListener(ActivityLists activityLists) {
        this.activity = activityLists;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Pull-down marks a refresh and resets page to 1 before loading, so the result starts
        // again from the first page. Pull-up calls loadActivities(false) with page left as it is.
        this.activity.isRefresh = true;
        this.activity.page = 1;
        this.activity.loadActivities(false);
        AnalyticsUtil.onEvent(this.activity, "activityRefresh");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.loadActivities(false);
    }
}
