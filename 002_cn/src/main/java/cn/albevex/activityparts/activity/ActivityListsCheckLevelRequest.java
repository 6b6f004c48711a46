/*
 * Receives the result of the level check made before posting an activity. The CheckLevel result is
 * passed to ActivityLists.openPostActivity first and to the base success handling after that.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.activityparts.bean.CheckLevel;
import cn.albevex.http.HttpCallback;

class ActivityListsCheckLevelRequest extends HttpCallback {
    final ActivityLists activity;

    ActivityListsCheckLevelRequest(ActivityLists activityLists, Context context) {
        super(context);
        this.activity = activityLists;
    }

    @Override
    protected void onPtSucc(String oriurl, Object obj) {
        handleCheckLevel(oriurl, (CheckLevel) obj);
    }

    protected void handleCheckLevel(String oriurl, CheckLevel checkLevel) {
        this.activity.openPostActivity(checkLevel);
        super.onPtSucc(oriurl, checkLevel);
    }

    @Override
    public void onNetworkComplete() {
        // The loading dialog is dismissed only if it is showing, and this happens before the base
        // completion handling runs.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        super.onNetworkComplete();
    }
}
