/*
 * HTTP callback for a topic-flag update in ReadFragment. On success it sets three reload flags on
 * the fragment and reloads it; on failure or error it does nothing.
 */
package cn.albevex.read;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class TopicFlagsCallback extends HttpCallback{
    final ReadFragment topic;
    TopicFlagsCallback(ReadFragment topic, Context context) {
        super(context);
        this.topic = topic;
    }

    @Override
    protected void onPtSucc(String url, Object data){
        String resultJson = (String) data;
        applySuccess(url, resultJson);
    }

    protected void applySuccess(String url, String resultJson) {
        super.onPtSucc(url, resultJson);
        // All three flags are set before reload so that reload sees them.
        topic.needClearCache = true;
        topic.needClearAdapter = true;
        topic.needPreload = true;
        topic.reload();
    }

    /**
     * Overridden with an empty body, so failures call neither the base handling nor the fragment.
     */
    @Override
    protected void onFail(int errno,String msg){

    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
    }
}
