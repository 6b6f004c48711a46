/*
 * Receives the like request's response. On success the String result goes to
 * TalkDetailView.toggleLike, and only then does the base success handling run.
 */
package cn.albevex.header;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class LikeResponseHandler extends HttpCallback {

    final TalkDetailView talkView;

    LikeResponseHandler(TalkDetailView talkView, Context context) {
        super(context);
        this.talkView = talkView;
    }

    @Override
    protected void onPtSucc(String code, Object result) {
        // The cast needs the response to be a String, matching the String.class the request in
        // TalkDetailView.requestLike was built with.
        onLikeSuccess(code, (String) result);
    }

    protected void onLikeSuccess(String code, String result) {
        talkView.toggleLike(result);
        super.onPtSucc(code, result);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }
}
