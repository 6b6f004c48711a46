/*
 * Handles the reply to an unfollow request: the result string goes to userInfo.handleJoinResult
 * with type 1, the counterpart of FollowStatusCallback's 0. The loading dialog is closed on
 * completion if showing, while error and failure callbacks only defer to the base class.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class UnfollowStatusCallback extends HttpCallback {
    final UserInfo userInfo;

    UnfollowStatusCallback(UserInfo userInfo, Context context) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    protected void onPtSucc(String mark, Object t) {
        handleUnfollowResult(mark, (String) t);
    }

    protected void handleUnfollowResult(String mark, String str) {
        userInfo.handleJoinResult(str, 1);
        super.onPtSucc(mark, str);
    }

    @Override
    public void onNetworkComplete() {
        if (userInfo.loadingDialog.isShowing()) userInfo.loadingDialog.dismiss();
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String mark, Result.ErrorMsg error) {
        super.onPtError(mark, error);
    }

    @Override
    protected void onFail(int mark, String result) {
        super.onFail(mark, result);
    }
}
