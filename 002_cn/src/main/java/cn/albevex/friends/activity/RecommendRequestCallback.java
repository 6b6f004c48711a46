/*
 * Request object for RecommendActivity. A success result is cast to MMResponse and handled in
 * onDataReceived. onFinish dismisses the loading dialog once the parent's onFinish has run.
 */
package cn.albevex.friends.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ToastUtil;

class RecommendRequestCallback extends MMResponseRequest {
    private final RecommendActivity activity;

    RecommendRequestCallback(RecommendActivity activity, boolean post, String requestUrl, Class<?> responseClass) {
        super(post, requestUrl, responseClass);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        // A result that is not an MMResponse throws ClassCastException here.
        onDataReceived((MMResponse) result);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDataReceived(MMResponse data) {
        // The parent handles the response before the activity reacts to it.
        super.onDataReceived(data);
        if (data != null) {
            if (data.errmsg != null) {
                ToastUtil.show(activity, data.errmsg.msg);
            }
            // The activity finishes for any non-null response, with or without errmsg. A null
            // response leaves it open.
            activity.finish();
        }
    }
}
