package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback2;

/**
 * Answer of the TLQ writer's publish request: the sending dialog closes, and a published post
 * goes to the writer's onPublishSuccess with the whole answer.
 */
class PublishCallback extends HttpCallback2<String> {

    final WritePosts4TLQ activity;

    PublishCallback(Context context, WritePosts4TLQ activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPtSucc(String url, String data) {
        activity.onPublishSuccess(data);
    }
}
