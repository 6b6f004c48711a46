/*
 * Handles the profile reply: a successful result is bound to userInfo, and completion then starts
 * the friend dynamics load.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.HttpCallback;

class OnesInfoCallback extends HttpCallback {
    final UserInfo userInfo;

    OnesInfoCallback(UserInfo userInfo, Context context) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    protected void onPtSucc(String mark, Object t) {
        handleOnesInfo(mark, (OnesInfoBean) t);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        // The dynamics request runs after the base completion handling, so the profile and
        // dynamics requests are chained rather than sent together.
        userInfo.loadFriendDynamics();
    }

    protected void handleOnesInfo(String mark, OnesInfoBean onesInfoBean) {
        userInfo.bindOnesInfo(onesInfoBean);
        super.onPtSucc(mark, onesInfoBean);
    }
}
