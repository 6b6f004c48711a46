/*
 * Handles the reply to a follow request: the result string goes to userInfo.handleJoinResult with
 * type 0, the value UnfollowStatusCallback replaces with 1, and the loading dialog is closed on
 * completion if it is showing.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class FollowStatusCallback extends HttpCallback {
    final UserInfo userInfo;

    FollowStatusCallback(UserInfo userInfo, Context context) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    protected void onPtSucc(String mark, Object t) {
        handleFollowResult(mark, (String) t);
    }

    protected void handleFollowResult(String mark, String str) {
        userInfo.handleJoinResult(str, 0);
        super.onPtSucc(mark, str);
    }

    @Override
    public void onNetworkComplete() {
        if (userInfo.loadingDialog.isShowing()) userInfo.loadingDialog.dismiss();
        super.onNetworkComplete();
    }
}
