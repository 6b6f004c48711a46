/*
 * Handles the must-buy list request for MyMustBuy. On success it hands the returned list to
 * updateList. When the call completes it hides the loading view and shows the refresh list. onFail
 * calls showError with 1, and onPtError calls it with 2.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MustBuyListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class MyMustBuyListResponse extends HttpCallback<List<MustBuyListBean>> {
    final MyMustBuy buy;

    MyMustBuyListResponse(MyMustBuy mymustbuy, Context context) {
        super(context);
        buy = mymustbuy;
    }

    @Override
    protected void onPtSucc(String url, List<MustBuyListBean> objs) {
        loadList(url, objs);
    }

    /**
     * updateList runs before the base success handler, so the list is already filled when the base
     * class does its own success work.
     */
    protected void loadList(String url, List<MustBuyListBean> objs) {
        buy.updateList(objs);
        super.onPtSucc(url, objs);
    }

    @Override
    public void onNetworkComplete() {
        // The loading view is hidden only if it is still visible, because this runs after every
        // request, including pull-to-refresh loads.
        if (buy.loadingView.getVisibility() == View.VISIBLE) {
            buy.loadingView.setVisibility(View.GONE);
        }
        buy.refreshListView.h();
        buy.refreshListView.setVisibility(View.VISIBLE);
        super.onNetworkComplete();
    }

    @Override
    protected void onFail(int code, String msg) {
        buy.showError(1);
    }

    @Override
    protected void onPtError(String status, Result.ErrorMsg msg) {
        buy.showError(2);
    }
}
