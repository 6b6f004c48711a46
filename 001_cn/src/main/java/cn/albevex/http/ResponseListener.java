package cn.albevex.http;

import android.content.Context;

/**
 * A request callback that hands the data of a successful answer to onResponse; errors and
 * failures are shown as HttpCallback2 shows them.
 */
public abstract class ResponseListener<T> extends HttpCallback2<T> {

    public ResponseListener(Context context) {
        super(context);
    }

    public abstract void onResponse(T data);

    @Override
    protected void onPtSucc(String url, T data) {
        onResponse(data);
    }
}
