// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: the
// sign-in callback.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
