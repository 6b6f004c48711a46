/*
 * Passes a successful string reply and its construction-time type to userInfo.handleStatusResult,
 * then closes userInfo's progress dialog, not the loading dialog, when the request completes and
 * the dialog is showing.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class ProgressStringCallback extends HttpCallback {
    final UserInfo userInfo;
    final int type;

    ProgressStringCallback(UserInfo userInfo, Context context, int type) {
        super(context);
        this.userInfo = userInfo;
        this.type = type;
    }

    @Override
    protected void onPtSucc(String mark, Object t) {
        handleStatusResult(mark, (String) t);
    }

    protected void handleStatusResult(String mark, String result) {
        userInfo.handleStatusResult(result, type);
        super.onPtSucc(mark, result);
    }

    @Override
    public void onNetworkComplete() {
        if (userInfo.progressDialog.isShowing()) userInfo.progressDialog.dismiss();
        super.onNetworkComplete();
    }
}
