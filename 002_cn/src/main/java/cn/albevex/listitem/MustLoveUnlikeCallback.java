/*
 * On success the result is cast to MustBuyLoveBean and passed to adapter.onLoveSuccess with the
 * stored position, before the base success handling runs. On completion the view's loading dialog
 * is dismissed if it exists and is showing.
 */
package cn.albevex.listitem;

import android.content.Context;

import cn.albevex.bean.MustBuyLoveBean;
import cn.albevex.http.HttpCallback;

/**
 * Response handler for an unlike request on the item at position. The result must be a
 * MustBuyLoveBean.
 */
class MustLoveUnlikeCallback extends HttpCallback {

    final MustBuyItemView adapter;
    final int position;

    MustLoveUnlikeCallback(MustBuyItemView adapter, Context context, int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onPtSucc(String code, Object result) {
        handleUnlikeSuccess(code, (MustBuyLoveBean) result);
    }

    protected void handleUnlikeSuccess(String code, MustBuyLoveBean result) {
        adapter.onLoveSuccess(result, position);
        super.onPtSucc(code, result);
    }

    @Override
    public void onNetworkComplete() {

        // The null check lets completion run when the view never created a dialog.
        if (adapter.loadingDialog != null && adapter.loadingDialog.isShowing())
            adapter.loadingDialog.dismiss();
        super.onNetworkComplete();
    }
}
