// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: the
// share callback.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
