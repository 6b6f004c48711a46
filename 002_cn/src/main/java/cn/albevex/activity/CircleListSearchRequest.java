/*
 * Request made for CircleListSearchActivity. Its response, delivered through either onSuccess or
 * onDataReceived, runs the base handling and then onQuitSuccess with the stored position. onFinish
 * dismisses the loading dialog, and the error override only passes the call to the base class.
 */
package cn.albevex.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;

class CircleListSearchRequest extends MMResponseRequest {

    final CircleListSearchActivity activity;
    final int position;

    CircleListSearchRequest(CircleListSearchActivity activity, boolean needCache, String url, Class responseClass, final int position) {
        super(needCache, url, responseClass);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onSuccess(Object data) {
        // Routes success through this class's onDataReceived, so both delivery paths share one
        // handler.
        onDataReceived((MMResponse) data);
    }

    @Override
    protected void onDataReceived(MMResponse response) {
        super.onDataReceived(response);
        activity.onQuitSuccess(position);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The null check allows the request to finish when the search screen has no dialog.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onErrorReceived(ErrorMsg error, MMResponse response) {
        super.onErrorReceived(error, response);
    }
}
