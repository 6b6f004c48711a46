/*
 * HTTP callback for the publish upload token. It passes the parsed token to handleToken with from
 * set to 1, which opens the publish screen. When the network call completes, it hides the
 * fragment's loading dialog if it is showing.
 */
package cn.albevex.friends.fragment;

import android.content.Context;

import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.http.HttpCallback;

class TokenCallback extends HttpCallback {
    final FriendFragment fragment;

    TokenCallback(FriendFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String url, Object returnObject) {
        onTokenReceived(url, (QiNiuToken)returnObject);
    }

    protected void onTokenReceived(String url, QiNiuToken result) {
        fragment.handleToken(result, 1);
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        super.onNetworkComplete();
    }
}
