package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback2;

/**
 * Answer of the city writer's publish request: the sending dialog closes, and a published post
 * goes to onPublishSuccess with the whole answer.
 */
class OtherTabPublishCallback extends HttpCallback2<String> {

    final WritePosts4HotCityOtherTab activity;

    OtherTabPublishCallback(Context context, WritePosts4HotCityOtherTab activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetworkComplete() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    protected void onPtSucc(String url, String data) {
        activity.onPublishSuccess(data);
    }
}
