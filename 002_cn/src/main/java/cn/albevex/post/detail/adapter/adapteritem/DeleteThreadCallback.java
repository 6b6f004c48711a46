/*
 * Handles the response to the delete-thread request sent by
 * PostDetailHeaderView.requestDeleteThread. Success finishes the detail activity before the base
 * handling runs, and failures go straight to the base class.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class DeleteThreadCallback extends HttpCallback {
    final PostDetailHeaderView holder;

    DeleteThreadCallback(PostDetailHeaderView holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    protected void onPtSucc(String url, Object o) {
        this.holder.activity.finish();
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
        // Hides the loading UI that requestDeleteThread showed before sending, after the base
        // completion work has run.
        this.holder.activity.hideLoading();
    }
}
