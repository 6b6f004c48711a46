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
        requestFail(error.networkResponse != null ? error.networkResponse.statusCode : 0, error.getMessage());
    }

    /** After the usual failure handling: the answer's status code (0 when none came) and the message. */
    public void requestFail(int errorId, String message) {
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
