/*
 * On success the result is cast to MustBuyLoveBean and passed to adapter.onUnloveSuccess with the
 * stored position, before the base success handling runs. On completion the view's loading dialog
 * is dismissed if it exists and is showing.
 */
package cn.albevex.listitem;

import android.content.Context;

import cn.albevex.bean.MustBuyLoveBean;
import cn.albevex.http.HttpCallback;

/**
 * Response handler for a like request on the item at position. The result must be a MustBuyLoveBean.
 */
class MustLoveLikeCallback extends HttpCallback {

    final MustBuyItemView adapter;
    final int position;

    MustLoveLikeCallback(MustBuyItemView adapter, Context context, int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onPtSucc(String code, Object result) {
        handleLikeSuccess(code, (MustBuyLoveBean) result);
    }

    @Override
    public void onNetworkComplete() {
        // The null check lets completion run when the view never created a dialog.
        if (adapter.loadingDialog != null && adapter.loadingDialog.isShowing())
            adapter.loadingDialog.dismiss();
        super.onNetworkComplete();
    }

    protected void handleLikeSuccess(String code, MustBuyLoveBean result) {
        adapter.onUnloveSuccess(result, position);
        super.onPtSucc(code, result);
    }
}
