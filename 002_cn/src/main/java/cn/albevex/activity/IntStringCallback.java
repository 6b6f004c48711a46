/*
 * Forwards a successful string reply, together with the type fixed at construction, to
 * userInfo.handleResult before the base success handling runs; completion adds nothing to the base
 * class.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class IntStringCallback extends HttpCallback {
    final UserInfo userInfo;
    final int type;

    IntStringCallback(UserInfo userInfo, Context context, int type) {
        super(context);
        this.userInfo = userInfo;
        this.type = type;
    }

    @Override
    protected void onPtSucc(String mark, Object t) {
        handleStringResult(mark, (String) t);
    }

    protected void handleStringResult(String mark, String str) {
        userInfo.handleResult(str, type);
        super.onPtSucc(mark, str);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }
}
