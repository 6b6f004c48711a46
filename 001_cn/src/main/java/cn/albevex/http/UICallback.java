package cn.albevex.http;

import android.content.Context;

import cn.albevex.activity.R;

/**
 * Callback of the screens that handle failures themselves: results arrive as in RequestCallback,
 * and every failure reaches onError once, with the server's message and error number, or with
 * the http_error text and the failure code when the network failed.
 */
public class UICallback<T> extends RequestCallback<T> {

    public UICallback(Context context) {
        super(context);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        if (errorMsg != null) {
            onError(errorMsg.getMsg(), errorMsg.getErrno() + "");
        } else {
            onError(mContext.getString(R.string.http_error), "");
        }
        onFailure();
    }

    @Override
    protected void onFail(int code, String msg) {
        onError(mContext.getString(R.string.http_error), code + "");
        onFailure();
    }

    public void onError(String error, String code) {
    }
}
