/*
 * Handles the reply to a circle delete request. A success first removes the circle at the stored
 * position from the DAO for the fragment's forumId, then from the in-memory list, then refreshes
 * the adapter. Completion closes the progress dialog if it is showing.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.bean.CircleBean;
import cn.albevex.http.HttpCallback;

class CircleDeleteCallback extends HttpCallback {
    final CircleListFragment fragment;
    final int position;

    CircleDeleteCallback(CircleListFragment circleListFragment, Context context, int position) {
        super(context);
        this.fragment = circleListFragment;
        this.position = position;
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtSucc(String url, Object data) {
        handleSuccess(url, (String) data);
    }

    protected void handleSuccess(String url, String data) {
        // The bean is read for the DAO before the list removal, because removing first would shift
        // the next circle into this position.
        this.fragment.circleDao.removeCircle((CircleBean) this.fragment.circleBeans.get(this.position), this.fragment.forumId);
        this.fragment.circleBeans.remove(this.position);
        this.fragment.adapter.notifyDataSetChanged();
        super.onPtSucc(url, data);
    }

    @Override // cn.albevex.http.HttpCallback
    public void onNetworkComplete() {
        if (this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        super.onNetworkComplete();
    }
}
