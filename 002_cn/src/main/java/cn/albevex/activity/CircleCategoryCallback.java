/*
 * Handles the response to a CircleListActivity request for the circle at a given position. On
 * success, quitCircleLocally updates the activity before the base success handling runs. When the
 * network call completes, the loading dialog is dismissed if it is still showing.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class CircleCategoryCallback extends HttpCallback {

    final CircleListActivity activity;
    final int position;

    CircleCategoryCallback(CircleListActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onPtSucc(String code, Object result) {
        handleSuccess(code, (String) result);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        super.onNetworkComplete();
    }

    protected void handleSuccess(String code, String result) {
        activity.quitCircleLocally(position);
        super.onPtSucc(code, result);
    }
}
