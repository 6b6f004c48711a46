// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: a
// sign-in token; none is ever issued here.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    public String getAccessToken() {
        return "";
    }

    public String getUid() {
        return "";
    }

    public boolean isSessionValid() {
        return false;
    }
}
