// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: a
// single-object Weibo message (old API).
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
