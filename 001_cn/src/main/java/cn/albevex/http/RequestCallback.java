package cn.albevex.http;

import android.content.Context;

import java.util.List;

/**
 * Callback of the older screens' requests: onResponse (by default onSuccess) gets the parsed
 * answer; onFailure runs after a server error message or a network failure has been shown.
 */
public abstract class RequestCallback<T> extends HttpCallback2<T> {

    public RequestCallback() {
        this(null);
    }

    public RequestCallback(Context context) {
        super(context);
    }

    @Override
    protected void onPtSucc(String url, T data) {
        onResponse(url, data);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
        onFailure();
    }

    @Override
    protected void onFail(int code, String msg) {
        super.onFail(code, msg);
        onFailure();
    }

    @SuppressWarnings("unchecked")
    public void onResponse(String url, T data) {
        if (data instanceof List || (data == null && wantsList())) {
            onSuccess((List<T>) data);
        } else {
            onSuccess(data);
        }
    }

    public void onSuccess(T data) {
    }

    /** For the screens whose answer is a list of T. */
    public void onSuccess(List<T> data) {
    }

    /** True when the screen takes the answer as a list, so the request reads "data" as an array. */
    boolean wantsList() {
        try {
            return getClass().getDeclaredMethod("onSuccess", List.class) != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public void onFailure() {
    }
}
