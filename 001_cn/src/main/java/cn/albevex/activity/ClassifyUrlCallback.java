package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback2;

/**
 * Answer of the forum's topic list for the TLQ writer, handed on as the whole answer text.
 */
class ClassifyUrlCallback extends HttpCallback2<String> {

    final WritePosts4TLQ activity;

    ClassifyUrlCallback(Context context, WritePosts4TLQ activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, String data) {
        activity.parseClassifyResponse(data);
    }
}
