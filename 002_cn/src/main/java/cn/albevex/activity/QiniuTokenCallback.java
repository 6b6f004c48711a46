/*
 * Handles the upload token reply: the QiNiuToken is handed to userInfo.uploadCover, so the cover
 * upload begins only after a token has arrived; completion adds nothing to the base class.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.http.HttpCallback;

class QiniuTokenCallback extends HttpCallback {
    final UserInfo userInfo;

    QiniuTokenCallback(UserInfo userInfo, Context context) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    protected void onPtSucc(String mark, Object t) {
        handleToken(mark, (QiNiuToken) t);
    }

    protected void handleToken(String mark, QiNiuToken qiniuToken) {
        userInfo.uploadCover(qiniuToken);
        super.onPtSucc(mark, qiniuToken);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }
}
