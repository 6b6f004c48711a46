package cn.albevex.activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import cn.albevex.util.sina.WeiboAuthHelper;

/**
 * Sina Weibo authorised the user: the Weibo uid and token log in at the passport.
 */
class SinaLoginCallback implements WeiboAuthHelper.AuthCallback {
    final Login login;

    SinaLoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onComplete(Oauth2AccessToken token) {
        if (token != null && token.isSessionValid()) {
            login.loginWithWeibo(token.getUid(), token.getAccessToken());
        }
    }
}
