package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback2;

/**
 * Answer of the categories of the city writer's forum, handed on as the whole answer text.
 */
class OtherTabClassifyCallback extends HttpCallback2<String> {

    final WritePosts4HotCityOtherTab activity;

    OtherTabClassifyCallback(Context context, WritePosts4HotCityOtherTab activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, String data) {
        activity.onClassifyResponse(data);
    }
}
