/*
 * Handles the discovery request for FindFragment. A success becomes the fragment's cached bean, is
 * written to the cache under the same key, and is shown. Either failure path clears the in-memory
 * bean. Completion swaps the loader for the list and sends ad statistics with index 1.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.NewFindBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.AdStatisUtil;
import cn.albevex.util.CacheHelper;

class FindRequestCallback extends HttpCallback {
    final FindFragment fragment;

    FindRequestCallback(FindFragment findFragment, Context context) {
        super(context);
        this.fragment = findFragment;
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtSucc(String url, Object data) {
        handleSuccess(url, (NewFindBean) data);
    }

    protected void handleSuccess(String url, NewFindBean newFindBean) {
        // The bean is stored and cached before showData, so a later loadCachedOrFetch can reuse
        // it.
        this.fragment.cachedFindBean = newFindBean;
        CacheHelper.putCache("cache_find_data_v_6_0", newFindBean);
        this.fragment.showData(newFindBean);
        super.onPtSucc(url, newFindBean);
    }

    @Override // cn.albevex.http.HttpCallback
    public void onNetworkComplete() {
        // Once the request completes, the list always replaces the loader.
        this.fragment.listView.setVisibility(View.VISIBLE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        AdStatisUtil.sendAdStatisByIndex(this.fragment.getActivity(), 1);
        super.onNetworkComplete();
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        // Only the field is cleared; the stored cache entry stays.
        this.fragment.cachedFindBean = null;
        super.onPtError(url, errorMsg);
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onFail(int statusCode, String content) {
        this.fragment.cachedFindBean = null;
        super.onFail(statusCode, content);
    }
}
