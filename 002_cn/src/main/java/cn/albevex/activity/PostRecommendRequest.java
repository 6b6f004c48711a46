/*
 * Handles the response to sending a post from PostRecommendActivity. A successful response is cast
 * to MMResponse and passed through onDataReceived to the activity's handleResult, and the
 * activity's loading dialog is dismissed when the request finishes.
 */
package cn.albevex.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

/**
 * 发帖请求（不带 flag）
 */
class PostRecommendRequest extends MMResponseRequest {
    final PostRecommendActivity activity;

    PostRecommendRequest(PostRecommendActivity activity, String tag, Class clazz) {
        super(tag, clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object obj) {
        onDataReceived((MMResponse) obj);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Dismissing only while the dialog is showing makes repeated finish calls do nothing.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDataReceived(MMResponse response) {
        super.onDataReceived(response);
        activity.handleResult(response);
    }
}
