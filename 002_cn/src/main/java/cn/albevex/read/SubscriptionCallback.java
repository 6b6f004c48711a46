/*
 * Handler for the subscription request of ReadSubscriptionActivity. On success it toasts any
 * server message, sets a static marker on ReadFragment, returns RESULT_OK and closes the activity.
 * onFinish hides the progress dialog.
 */
package cn.albevex.read;

import android.app.Activity;
import android.text.TextUtils;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ToastUtil;

class SubscriptionCallback extends MMResponseRequest {
    final ReadSubscriptionActivity activity;
    SubscriptionCallback(ReadSubscriptionActivity activity,String url, Class clazz) {
        super(url,clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(MMResponse response){
        handleResponse( response);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Hides the activity's progress dialog after the base finish handling.
        activity.progressDialog.dismiss();
    }

    protected void handleResponse(MMResponse response){
        if (response.errmsg != null) {
            if (!TextUtils.isEmpty(response.errmsg.msg)) {
                ToastUtil.show(response.errmsg.msg);
            }
        }
        // Static field shared with ReadFragment; it is set before finish so the value is already
        // in place when the activity closes.
        ReadFragment.subscribeType = 200;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
