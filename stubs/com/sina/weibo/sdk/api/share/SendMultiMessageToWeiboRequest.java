// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: a
// text-and-image share request (old API).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
