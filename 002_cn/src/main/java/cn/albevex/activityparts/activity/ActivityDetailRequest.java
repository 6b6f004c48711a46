/*
 * Handles the response to an operation request made from the detail screen. onSuccess casts its
 * data to MMResponse and routes it through onDataReceived, which runs the base handling first and
 * then ActivityDetail.onOperateResult. onFinish dismisses the activity's loading dialog after the
 * base finish handling.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

class ActivityDetailRequest extends MMResponseRequest {
    final ActivityDetail activity;

    ActivityDetailRequest(ActivityDetail activityDetail, String str, Class cls) {
        super(str, cls);
        this.activity = activityDetail;
    }

    @Override
    protected void onSuccess(Object data) {
        onDataReceived((MMResponse) data);
    }

    @Override
    protected void onDataReceived(MMResponse mMResponse) {
        super.onDataReceived(mMResponse);
        ActivityDetail.onOperateResult(this.activity, mMResponse);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        this.activity.loadingDialog.dismiss();
    }
}
