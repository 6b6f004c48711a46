// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: the
// receiver of share answers (old API).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
