/*
 * Passes each must-buy page to MustBuyListFragment.onListLoaded and picks the empty-state type
 * when a request ends badly: 2 from onPtError, 1 from onFail. onNetworkComplete marks the list
 * part finished so showContentIfReady can end loading once banner and label are finished too.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.bean.MustBuyListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class ListCallback extends HttpCallback<List<MustBuyListBean>> {
    final MustBuyListFragment fragment;

    ListCallback(MustBuyListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String requestTag, List<MustBuyListBean> result) {
        handleList(requestTag, result);
    }

    protected void handleList(String requestTag, List<MustBuyListBean> result) {
        fragment.onListLoaded(result);
        super.onPtSucc(requestTag, result);
    }

    @Override
    protected void onPtError(String requestTag, Result.ErrorMsg e) {
        fragment.showErrorView(2);
    }

    @Override
    protected void onFail(int errorstate, String msg) {
        fragment.showErrorView(1);
    }

    @Override
    public void onNetworkComplete() {
        fragment.listLoaded = true;
        fragment.showContentIfReady();

        super.onNetworkComplete();
    }
}
