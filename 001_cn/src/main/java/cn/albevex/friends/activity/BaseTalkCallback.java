package cn.albevex.friends.activity;

import cn.albevex.http.HttpCallback2;
import cn.albevex.http.Result;

import com.android.volley.VolleyError;

/**
 * Callback of the talk detail screen's requests. The screen's loading dialog closes when the answer
 * arrives; onResponse gets the parsed data, onErrorResponse a server error or a network failure
 * after its message has been shown.
 */
public abstract class BaseTalkCallback<T> extends HttpCallback2<T> {
    private final TalkDetailActivity activity;

    public BaseTalkCallback(TalkDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public abstract void onResponse(T response);

    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPtSucc(String url, T data) {
        onResponse(data);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
        onErrorResponse(new VolleyError(errorMsg == null ? null : errorMsg.getMsg()));
    }

    @Override
    protected void onFail(int code, String msg) {
        super.onFail(code, msg);
        onErrorResponse(new VolleyError(msg));
    }
}
