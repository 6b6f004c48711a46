/*
 * Request whose response, delivered through either onSuccess or onDataReceived, is cast to
 * CircleBeanResponse and passed to CircleListActivity.onJoinSuccess with the stored position.
 * onFinish first runs the base handling and then dismisses the loading dialog if it is showing.
 */
package cn.albevex.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.response.CircleBeanResponse;

class CircleListRefreshRequest extends MMResponseRequest {

    final CircleListActivity activity;
    final int position;

    CircleListRefreshRequest(CircleListActivity activity, boolean needCache, String url, Class responseClass, int position) {
        super(needCache, url, responseClass);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onSuccess(Object data) {
        handleResponse((CircleBeanResponse) data);
    }

    @Override
    protected void onDataReceived(MMResponse response) {
        handleResponse((CircleBeanResponse) response);
    }

    protected void handleResponse(CircleBeanResponse response) {
        // Calls the base onDataReceived directly, not the override, so the response is not routed
        // back into handleResponse.
        super.onDataReceived(response);
        activity.onJoinSuccess(response, position);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}
