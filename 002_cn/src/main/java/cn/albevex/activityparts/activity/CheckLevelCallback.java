/*
 * HTTP callback for MyActivity's level check: a success result is cast to CheckLevel and handed to
 * startPostParts before the base success handling, and on network completion the activity's
 * loading dialog is dismissed if it is showing.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.activityparts.bean.CheckLevel;
import cn.albevex.http.HttpCallback;

class CheckLevelCallback extends HttpCallback {
    final MyActivity activity;

    CheckLevelCallback(MyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleCheckLevel(url, (CheckLevel) result);
    }

    protected void handleCheckLevel(String url, CheckLevel result) {
        activity.startPostParts(result);
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        super.onNetworkComplete();
    }
}
