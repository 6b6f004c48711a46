/*
 * HTTP callback that hands a string result, with the talk id captured at construction, to the
 * activity's onFooterResult and closes the progress dialog when the network call completes.
 */
package cn.albevex.friends.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/**
 * 脚步
 */
class TalkFooterCallback extends HttpCallback {
    final TalkDetailActivity activity;
    final String tid;

    TalkFooterCallback(TalkDetailActivity talkDetailActivity, Context context, String tid) {
        super(context);
        this.activity = talkDetailActivity;
        this.tid = tid;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleResult(url, (String) result);
    }

    /**
     * The activity is notified before the base success handling runs; a non-String result fails
     * the cast in onPtSucc.
     */
    protected void handleResult(String url, String result) {
        activity.onFooterResult(result, tid);
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        super.onNetworkComplete();
    }
}
