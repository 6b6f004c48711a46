/*
 * Handles the label response for MustBuyListFragment on the home page. It passes the labels to
 * labelView, and onNetworkComplete sets labelLoaded so showContentIfReady can reveal the list once
 * the list and banner are finished.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MustBuyLabelBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class LabelCallback extends HttpCallback {
    final MustBuyListFragment fragment;

    LabelCallback(MustBuyListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String requestTag, Object result) {
        handleLabels(requestTag, (List<MustBuyLabelBean>) result);
    }

    protected void handleLabels(String requestTag, List<MustBuyLabelBean> result) {
        super.onPtSucc(requestTag, result);
        fragment.labelView.setLabels(result);
        // Unlike the banner callback, this hides the error view whenever it exists, even when the
        // label list is empty.
        if (fragment.errorView != null) {
            fragment.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPtError(String requestTag, Result.ErrorMsg e) {
    }

    @Override
    public void onNetworkComplete() {
        fragment.labelLoaded = true;
        fragment.showContentIfReady();
    }

    @Override
    protected void onFail(int errorstate, String msg) {
    }
}
