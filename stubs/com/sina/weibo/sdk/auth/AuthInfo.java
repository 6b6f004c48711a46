// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: the
// app's registration details.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
