/*
 * Handles activity-list responses for ActivityLists. A successful ActivityListBean goes to
 * handleActivityList before the base success handling, errors pick an empty state, and completion
 * hides the loading body, shows the list and ends the refresh animation.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.ActivityListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class ActivityListsRequest extends HttpCallback {
    final ActivityLists activity;

    ActivityListsRequest(ActivityLists activityLists, Context context) {
        super(context);
        this.activity = activityLists;
    }

    @Override
    protected void onPtSucc(String oriurl, Object obj) {
        handleList(oriurl, (ActivityListBean) obj);
    }

    protected void handleList(String oriurl, ActivityListBean bean) {
        this.activity.handleActivityList(bean);
        super.onPtSucc(oriurl, bean);
    }

    @Override
    protected void onPtError(String oriurl, Result.ErrorMsg msg) {
        // Error number 104001 is handled by updateEmptyState. Every other server error, like a
        // network failure, calls showEmptyState(1).
        if (104001 == msg.getErrno()) {
            this.activity.updateEmptyState();
        } else {
            this.activity.showEmptyState(1);
        }
    }

    @Override
    protected void onFail(int errno, String oriurl) {
        this.activity.showEmptyState(1);
    }

    @Override
    public void onNetworkComplete() {
        this.activity.dialogBody.setVisibility(View.GONE);
        this.activity.pullListView.setVisibility(View.VISIBLE);
        this.activity.pullListView.onRefreshComplete();
        super.onNetworkComplete();
    }
}
