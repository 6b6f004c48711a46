/*
 * Loads more activities when the last list row becomes visible, calling loadActivities with false
 * and leaving the page counter to ActivityLists.
 */
package cn.albevex.activityparts.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ActivityListsLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final ActivityLists activity;

    ActivityListsLoadMoreListener(ActivityLists activityLists) {
        this.activity = activityLists;
    }

    @Override
    public void onLastItemVisible() {
        this.activity.loadActivities(false);
    }
}
