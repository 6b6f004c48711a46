/*
 * Handles the PerfectInfo submit request. On success it passes the raw response string to
 * onSubmitSuccess. When the call completes, whether or not it succeeded, it dismisses the
 * activity's progress dialog.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class PerfectInfoResponse extends HttpCallback {
    final PerfectInfo info;

    @Override
    protected void onPtSucc(String url, Object jsonStr) {
        String json = (String) jsonStr;
        showInfo(url, json);
    }

    protected void showInfo(String url, String json) {
        // onSubmitSuccess receives the response before the base success handler runs.
        info.onSubmitSuccess(json);
        super.onPtSucc(url, json);
    }

    @Override
    public void onNetworkComplete() {
        info.dialog.dismiss();
        super.onNetworkComplete();
    }

    PerfectInfoResponse(PerfectInfo perfectinfo, Context mContext) {
        super(mContext);
        info = perfectinfo;
    }
}
