/*
 * Handles the reply to a loadMore request. A success casts the result to SquareBean and passes it
 * to onMoreLoaded. A failure shows error type 1 and a server error type 2. On completion the list
 * is made visible and onRefreshComplete stops the indicator.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.SquareBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class SquarePageCallback extends HttpCallback {
    final SquareFragment f;

    SquarePageCallback(SquareFragment f, Context context) {
        super(context);
        this.f = f;
    }

    @Override
    protected void onPtSucc(String actionUrl, Object result) {
        onMoreSucceeded(actionUrl, (SquareBean) result);
    }

    protected void onMoreSucceeded(String actionUrl, SquareBean result) {
        f.onMoreLoaded(result);
        super.onPtSucc(actionUrl, result);
    }

    @Override
    protected void onFail(int code, String msg) {
        f.showError(1);
    }

    @Override
    protected void onPtError(String actionUrl, Result.ErrorMsg error) {
        f.showError(2);
    }

    @Override
    public void onNetworkComplete() {
        f.listView.setVisibility(View.VISIBLE);
        f.onRefreshComplete();
        super.onNetworkComplete();
    }
}
