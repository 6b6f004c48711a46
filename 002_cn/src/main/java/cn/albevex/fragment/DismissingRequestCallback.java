/*
 * Handles a response request for ActiveListFragment. A successful result is cast to MMResponse and
 * passed on to the fragment's header view through onDataReceived, and when the request finishes,
 * the fragment's progress dialog is dismissed if it is still showing.
 */
package cn.albevex.fragment;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

class DismissingRequestCallback extends MMResponseRequest{
    final ActiveListFragment host;
    DismissingRequestCallback(ActiveListFragment f, String url, Class<?> clzz) {
        super(url, clzz);
        this.host = f;
    }

    @Override
    protected void onSuccess(Object res) {
        // The cast assumes that the class given to the constructor yields an MMResponse.
        MMResponse response = (MMResponse)res;
        onDataReceived(response);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if(host.progressDialog.isShowing()){
            host.progressDialog.dismiss();
        }
    }

    @Override
    protected void onDataReceived(MMResponse response) {
        super.onDataReceived(response);
        host.headerView.onSignSuccess(response);
    }
}
