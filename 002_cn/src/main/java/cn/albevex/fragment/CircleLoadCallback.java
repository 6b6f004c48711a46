/*
 * Callback for the circle-type load shown in the fragment's header. A success is parsed by
 * headerView.parseCircles into one of two lists, picked by the fragment's mode. The error path and
 * the fail path both show the header's loading view, and they show a load-failure text only when
 * nothing is cached.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.activity.R;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class CircleLoadCallback extends HttpCallback {
    final CircleListFragment fragment;

    CircleLoadCallback(CircleListFragment circleListFragment, Context context) {
        super(context);
        this.fragment = circleListFragment;
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtSucc(String url, Object data) {
        handleSuccess(url, (String) data);
    }

    protected void handleSuccess(String url, String data) {
        super.onPtSucc(url, data);
        // Mode 1 parses against cachedList and replaces primaryList. Any other mode updates
        // secondaryList and still passes primaryList along.
        if (this.fragment.mode == 1) {
            this.fragment.primaryList = this.fragment.headerView.parseCircles(data, this.fragment.cachedList, this.fragment.primaryList);
        } else {
            this.fragment.secondaryList = this.fragment.headerView.parseCircles(data, this.fragment.secondaryList, this.fragment.primaryList);
        }
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        this.fragment.headerView.loadingView.setVisibility(0);
        // While cachedList is non-null, the empty view and error text are left unchanged.
        if (this.fragment.cachedList == null) {
            this.fragment.headerView.emptyView.setVisibility(8);
            this.fragment.headerView.errorText.setText(R.string.bbtype_loadfail_text);
        }
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onFail(int statusCode, String content) {
        super.onFail(statusCode, content);
        this.fragment.headerView.loadingView.setVisibility(0);
        if (this.fragment.cachedList == null) {
            this.fragment.headerView.emptyView.setVisibility(8);
            this.fragment.headerView.errorText.setText(R.string.bbtype_loadfail_text);
        }
    }
}
