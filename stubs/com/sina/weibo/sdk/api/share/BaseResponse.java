// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: the
// answer to a share (old API).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
