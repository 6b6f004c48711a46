package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

/**
 * Handles a request made by a DetailPostItem that shows a loading dialog: success removes the
 * item's row from the activity list, and completion dismisses the dialog.
 */
class LoadingHttpCallback extends HttpCallback {
    final DetailPostItem item;

    LoadingHttpCallback(DetailPostItem item, Context context) {
        super(context);
        this.item = item;
    }

    @Override
    protected void onPtSucc(String url, Object o) {
        // Reads item.position when the response arrives, not when the request was sent.
        this.item.activity.removeItem(this.item.position);
        super.onPtSucc(url, o);
    }

    @Override
    protected void onFail(int code, String desc) {
        super.onFail(code, desc);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        // The dialog can be null, so it is dismissed only when present.
        if (this.item.loadingDialog != null) {
            this.item.loadingDialog.dismiss();
        }
    }
}
