package cn.albevex.http.request;

import android.support.annotation.NonNull;

import com.android.volley.VolleyError;

/**
 * The request the older screens write as an anonymous subclass: the parsed answer comes to
 * onResponse, a network or parse failure to onErrorResponse (by default the usual failure log and
 * toast).
 */
public class PostRequest<T> extends BaseGsonRequest<T> {

    public PostRequest(String url, Class<T> clazz) {
        super(url, clazz);
    }

    public PostRequest(boolean post, String url, Class<T> clazz) {
        super(post, url, clazz);
    }

    public void onResponse(T response) {
    }

    public void onErrorResponse(VolleyError error) {
        super.onFailure(error);
    }

    @Override
    protected void onSuccess(@NonNull T response) {
        super.onSuccess(response);
        onResponse(response);
    }

    @Override
    protected void onFailure(VolleyError error) {
        onErrorResponse(error);
    }
}
