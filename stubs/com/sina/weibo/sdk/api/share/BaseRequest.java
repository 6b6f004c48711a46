// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: a
// share request (old API).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
