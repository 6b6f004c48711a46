// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: a
// single-object share request (old API).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
