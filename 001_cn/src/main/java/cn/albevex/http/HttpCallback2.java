package cn.albevex.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.albevex.activity.R;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ToastUtil;

/**
 * Callback of the app's API requests (HttpRequest, JsonRequest, PassportRequest). The request
 * calls onNetworkComplete first, then exactly one of onPtSucc (status 1), onPtError (status 0,
 * the server's errmsg) or onFail (network error or unreadable body).
 */
public class HttpCallback2<T> {

    /**
     * The screen in front. BaseActivity sets it in onCreate and onResume; the global error codes
     * that open Login or the bind-phone page start from it.
     */
    public static Activity mActivity;

    protected Context mContext;

    public HttpCallback2(Context context) {
        // A fragment that is already detached passes null; the application is used instead.
        mContext = context != null ? context : MMApplication.getAppContext();
    }

    /**
     * Runs once per request, before the outcome callback.
     */
    public void onNetworkComplete() {
    }

    /** Hands a result to onPtSucc, onPtError or onFail for requests made outside this package. */
    public void deliverPtSucc(String url, T data) {
        onPtSucc(url, data);
    }

    public void deliverPtError(String url, Result.ErrorMsg errorMsg) {
        onPtError(url, errorMsg);
    }

    public void deliverFail(int code, String msg) {
        onFail(code, msg);
    }

    protected void onPtSucc(String url, T data) {
    }

    /**
     * Default: the codes handled app-wide (login expired, bind phone, ...) go to
     * ApiParams.handleErrorCode; any other message is shown as a toast.
     */
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        if (errorMsg == null) {
            return;
        }
        Activity activity = mContext instanceof Activity ? (Activity) mContext : mActivity;
        if (activity != null && ApiParams.handleErrorCode(activity, errorMsg.getErrno())) {
            return;
        }
        if (!TextUtils.isEmpty(errorMsg.getMsg())) {
            ToastUtil.show(mContext, errorMsg.getMsg());
        }
    }

    /**
     * code: 2 no connection, 3 timeout, 4 network error, 5 server error, 1 anything else
     * (including a body that is not the expected json).
     */
    protected void onFail(int code, String msg) {
        int res;
        switch (code) {
            case 2:
            case 4:
                res = R.string.network_no_connect;
                break;
            case 3:
                res = R.string.network_status_fail;
                break;
            default:
                res = R.string.network_return_fail;
                break;
        }
        ToastUtil.show(mContext, mContext.getString(res));
    }
}
