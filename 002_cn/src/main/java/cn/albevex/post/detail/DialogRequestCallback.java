/*
 * Wraps an HTTP callback so the given loading dialog is dismissed when the network call completes;
 * the success, fail and error overrides only delegate to the base class.
 */
package cn.albevex.post.detail;

import android.content.Context;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class DialogRequestCallback extends HttpCallback {

    private final DetailActivity activity;
    private final LoadingDialog dialog;

    DialogRequestCallback(DetailActivity activity, Context context, LoadingDialog dialog) {
        super(context);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onPtSucc(String tag, Object result) {
        super.onPtSucc(tag, result);
    }

    @Override
    protected void onFail(int requestCode, String message) {
        super.onFail(requestCode, message);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg error) {
        super.onPtError(tag, error);
    }

    @Override
    public void onNetworkComplete() {
        // The dialog is dismissed before the base completion handling runs.
        dialog.dismiss();
        super.onNetworkComplete();
    }


}
