/*
 * Passes a successful string reply, together with the list position it was made for, to the
 * fragment's onFetched. Completion then closes the fragment's progress dialog.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class CircleFetchCallback extends HttpCallback {
    final CircleListFragment fragment;
    final int position;

    CircleFetchCallback(CircleListFragment circleListFragment, Context context, int position) {
        super(context);
        this.fragment = circleListFragment;
        this.position = position;
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtSucc(String url, Object data) {
        handleSuccess(url, (String) data);
    }

    protected void handleSuccess(String url, String data) {
        this.fragment.onFetched(data, this.position);
        super.onPtSucc(url, data);
    }

    @Override // cn.albevex.http.HttpCallback
    public void onNetworkComplete() {
        // The isShowing check leaves a dialog alone when it was never shown or is already closed.
        if (this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        super.onNetworkComplete();
    }
}
