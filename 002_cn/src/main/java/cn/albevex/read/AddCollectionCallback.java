/*
 * Result handler for adding an article to the user's collection, tied to ReadDetailActivity. A
 * successful response goes through handleResponse, which marks the article as collected and shows
 * the success toast. An error with errno -3 gets that same treatment, and any other error shows
 * the failure toast.
 */
package cn.albevex.read;

import cn.albevex.activity.R;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ToastUtil;

class AddCollectionCallback extends MMResponseRequest {
    final ReadDetailActivity activity;

    AddCollectionCallback(ReadDetailActivity activity, String url, Class clazz) {
        super(url,clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object data) {
        MMResponse response = (MMResponse) data;
        handleResponse(response);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Hides the activity's loading dialog after the base finish handling.
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void handleResponse(MMResponse response) {
        super.handleResponse(response);
        activity.markCollected();
        ToastUtil.show(activity.getString(R.string.read_collection_add_success));
    }

    @Override
    protected void onErrorReceived(ErrorMsg error, MMResponse response) {
        // errno -3 is treated like success, so the activity shows the article as collected.
        if (error != null && error.errno == -3) {
            activity.markCollected();
            ToastUtil.show(activity.getString(R.string.read_collection_add_success));
        } else {
            ToastUtil.show(activity.getString(R.string.read_collection_add_fail));

        }
    }
}
