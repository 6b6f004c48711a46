/*
 * Handles the reply to loadSquare's first-page request. A success casts the result to SquareBean
 * and passes it to onSquareLoaded. A server error shows error type 2 and a failure shows type 1.
 * On completion the list is made visible and onRefreshComplete ends the progress.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.SquareBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class SquareListCallback extends HttpCallback {
    final SquareFragment f;
    SquareListCallback(SquareFragment f, Context context) {
        super(context);
        this.f = f;
    }
    @Override
    protected void onPtSucc(String actionUrl, Object result) {
        onSquareSucceeded(actionUrl, (SquareBean) result);
    }

    protected void onSquareSucceeded(String actionUrl, SquareBean result) {
        f.onSquareLoaded(result);
        super.onPtSucc(actionUrl, result);
    }

    @Override
    protected void onPtError(String actionUrl, Result.ErrorMsg error) {
        f.showError(2);
    }

    @Override
    protected void onFail(int code, String msg) {
        f.showError(1);
    }

    @Override
    public void onNetworkComplete() {
        f.listView.setVisibility(View.VISIBLE);
        f.onRefreshComplete();
        super.onNetworkComplete();
    }
}
