package cn.albevex.activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import cn.albevex.util.sina.WeiboAuthHelper;

/**
 * Sina Weibo authorised the user: its uid and access token bind the Weibo account.
 */
class WeiboAuthCallbackAdapter implements WeiboAuthHelper.AuthCallback {
    final UserBindListActivity activity;

    WeiboAuthCallbackAdapter(UserBindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Oauth2AccessToken token) {
        if (token != null && token.isSessionValid()) {
            activity.bindWeibo(token.getUid(), token.getAccessToken());
        }
    }
}
