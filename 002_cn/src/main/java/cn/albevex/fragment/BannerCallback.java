/*
 * Handles the banner response for MustBuyListFragment on the home page. It hands the banners to
 * bannerView, and onNetworkComplete sets bannerLoaded so showContentIfReady can reveal the list
 * once the other requests finish. Error and failure callbacks do nothing here.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MustBuyBannerBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class BannerCallback extends HttpCallback {
    final MustBuyListFragment fragment;

    BannerCallback(MustBuyListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String requestTag, Object result) {
        // Unchecked cast; it assumes the result matches the MustBuyBannerBean.class the request
        // was built with.
        handleBanners(requestTag, (List<MustBuyBannerBean>) result);
    }

    protected void handleBanners(String requestTag, List<MustBuyBannerBean> result) {
        super.onPtSucc(requestTag, result);
        fragment.bannerView.setBanners(result);
        // Non-empty banners count as content and hide an empty-state view; a null or empty list
        // leaves it as it is.
        if (fragment.errorView != null && result != null && !result.isEmpty()) {
            fragment.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPtError(String requestTag, Result.ErrorMsg e) {
    }

    @Override
    public void onNetworkComplete() {
        fragment.bannerLoaded = true;
        fragment.showContentIfReady();
    }

    @Override
    protected void onFail(int errorstate, String msg) {
    }
}
