package cn.albevex.util;

import android.content.Context;
import android.content.Intent;

import cn.albevex.base.IntentCallback;
import cn.albevex.bean.PostUrlBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

/**
 * Answer to the splash ad's link lookup. A resolved post hands on an intent with its ids and jump
 * 10; an error or a failed request hands on the raw link as "urlpath" with jump 101.
 */
class PostUrlJumpCallback extends HttpCallback<PostUrlBean> {

    private final Intent intent;
    private final IntentCallback callback;
    private final String adUrl;

    PostUrlJumpCallback(Context context, Intent intent, IntentCallback callback, String adUrl) {
        super(context);
        this.intent = intent;
        this.callback = callback;
        this.adUrl = adUrl;
    }

    @Override
    protected void onPtSucc(String result, PostUrlBean bean) {
        intent.putExtra("fid", bean.getFid());
        intent.putExtra("tid", bean.getTid());
        intent.putExtra("urlType", bean.getUrlType());
        intent.putExtra("id", bean.getId());
        intent.putExtra("postUlrBean", bean);
        intent.putExtra("jump", 10);
        callback.onIntent(intent);
        super.onPtSucc(result, bean);
    }

    @Override
    protected void onPtError(String errmsg, Result.ErrorMsg errMsg) {
        openLink();
    }

    @Override
    protected void onFail(int code, String errmsg) {
        openLink();
    }

    private void openLink() {
        intent.putExtra("urlpath", adUrl);
        intent.putExtra("jump", 101);
        callback.onIntent(intent);
    }
}
