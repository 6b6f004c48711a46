/*
 * Applies each page response to a NearbyMamaFragment: the payload is cast to a list of
 * NearlyMamaBean and given to onPageLoaded before the base callback runs. onNetworkComplete hides
 * the dialog body, ends the pull indicator and clears the first-load mark. A failure (status 1) or
 * error (status 2) shows the owner's empty state while nearbyList has no rows; with rows, the base
 * callback handles it and the list stays as it was.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.NearlyMamaBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtils;

import java.util.List;

class NearlyMamaCallback extends HttpCallback {
    final NearbyMamaFragment owner;

    NearlyMamaCallback(NearbyMamaFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPtSucc(String url, Object object) {
        handleSuccess(url, (List<NearlyMamaBean>) object);
    }

    protected void handleSuccess(String url, List<NearlyMamaBean> result) {
        owner.onPageLoaded(result);
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        owner.dialogBody.setVisibility(View.GONE);
        owner.listView.onRefreshComplete();
        owner.setFirstLoad(false);
        super.onNetworkComplete();
    }

    @Override
    protected void onFail(int code, String msg) {
        if (!StringUtils.isNotEmpty(owner.nearbyList)) {
            owner.showEmptyState(1);
        } else {
            super.onFail(code, msg);
        }
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg error) {
        if (!StringUtils.isNotEmpty(owner.nearbyList)) {
            owner.showEmptyState(2);
        } else {
            super.onPtError(url, error);
        }
    }
}
