/*
 * Network callback for the recipe column list. On success it passes the parsed month groups to
 * EatWhatColumnFragment.addGroups and updates the divider. When the network call completes, it
 * stops the list's loading indicator.
 */
package cn.albevex.pregnancy.eatwhat;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;
import cn.albevex.pregnancy.bean.EatWhatColumnBean;

class EatWhatColumnCallback extends HttpCallback {
    final EatWhatColumnFragment fragment;
    EatWhatColumnCallback(EatWhatColumnFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    @Override
    protected void onPtSucc(String json, Object result) {
        // The cast matches EatWhatColumnBean.class, which the fragment passes to ApiRequest
        // together with this callback.
        handleResult(json, (EatWhatColumnBean) result);
    }

    protected void handleResult(String str, EatWhatColumnBean result) {
        // A null result or an empty list is ignored, so the adapter, the divider and the
        // loadingMore flag stay as they were.
        if (result == null || result.getList() == null
                || result.getList().isEmpty()) {
            return;
        }

        fragment.addGroups(result.getList());
        // The divider is visible only while the adapter holds items.
        fragment.divider.setVisibility(fragment.adapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNetworkComplete() {
        fragment.listView.stopLoading();
    }
}
