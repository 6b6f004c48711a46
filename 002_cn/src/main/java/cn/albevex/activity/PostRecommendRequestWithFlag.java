/*
 * Follows the same flow as PostRecommendRequest, except that the boolean flag is passed on to the
 * MMResponseRequest constructor. Success casts to MMResponse and goes through onDataReceived to
 * handleResult, and finishing dismisses the loading dialog.
 */
package cn.albevex.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

/**
 * 发帖请求（带 flag，onSuccess 调用 onDataReceived）
 */
class PostRecommendRequestWithFlag extends MMResponseRequest {
    final PostRecommendActivity activity;

    PostRecommendRequestWithFlag(PostRecommendActivity activity, boolean flag, String tag, Class clazz) {
        super(flag, tag, clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object obj) {
        onDataReceived((MMResponse) obj);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDataReceived(MMResponse response) {
        // The superclass handles the response first, and then the activity acts on it.
        super.onDataReceived(response);
        activity.handleResult(response);
    }
}
