// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: the
// registration callback.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
