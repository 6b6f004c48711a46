/*
 * Responds to the error view helper's result on the activity list screen.
 * ActivityListsRequest.onNetworkComplete makes the list visible again once the load completes.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class ActivityListsReloadCallback implements ErrorViewHelper.ResultCallback {
    final ActivityLists activity;

    ActivityListsReloadCallback(ActivityLists activityLists) {
        this.activity = activityLists;
    }

    @Override
    public void Result() {
        // The list is hidden before reloading with loadData(true).
        this.activity.pullListView.setVisibility(View.GONE);
        this.activity.loadActivities(true);
    }
}
