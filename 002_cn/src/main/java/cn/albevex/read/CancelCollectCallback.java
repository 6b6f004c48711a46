/*
 * Result handler for removing an article from the collection, reporting back to
 * CollectionFragment. Success, and an error with errno -3, both call onCancelSuccess, which
 * removes the row at the fragment's selectedPosition. Other errors call onCancelFail. onFinish
 * hides the fragment's cancelDialog.
 */
package cn.albevex.read;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

class CancelCollectCallback extends MMResponseRequest {
    final CollectionFragment fragment;

    CancelCollectCallback(CollectionFragment fragment, String url, Class clazz) {
        super(url,clazz);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Object o) {
        MMResponse response = (MMResponse) o;
        handleResponse(response);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // cancelDialog is created in cancelCollect before this request is sent, so it exists here.
        fragment.cancelDialog.dismiss();
    }

    protected void handleResponse(MMResponse response) {
        // Passes the response to the base onDataReceived before the fragment removes the row.
        super.onDataReceived(response);
        fragment.onCancelSuccess();
    }

    @Override
    protected void onErrorReceived(ErrorMsg error, MMResponse response) {
        // errno -3 also counts as removed, so the row is dropped from the list.
        if (error != null && error.errno == -3) {
            fragment.onCancelSuccess();
        } else {
            fragment.onCancelFail();
        }
    }
}
