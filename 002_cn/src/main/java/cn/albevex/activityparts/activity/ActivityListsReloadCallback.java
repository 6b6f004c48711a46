package cn.albevex.activityparts.activity;

import cn.albevex.util.ErrorViewHelper;

class ActivityListsReloadCallback implements ErrorViewHelper.ResultCallback {
    final ActivityLists activity;

    ActivityListsReloadCallback(ActivityLists activityLists) {
        this.activity = activityLists;
    }

    @Override
    public void Result() {
        // The list is hidden (8, View.GONE) before reloading with loadData(true).
        this.activity.pullListView.setVisibility(8);
        this.activity.loadActivities(true);
    }
}
