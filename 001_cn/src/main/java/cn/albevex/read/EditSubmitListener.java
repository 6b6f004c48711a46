package cn.albevex.read;

import android.text.TextUtils;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ToastUtil;

/** Saves the "mine" group; once saved it becomes the set the screen compares against. */
class EditSubmitListener extends MMResponseRequest<MMResponse> {
    private final ReadEditActivity activity;

    EditSubmitListener(ReadEditActivity activity, String url, Class<MMResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }

    @Override
    protected void onDataReceived(MMResponse response) {
        super.onDataReceived(response);
        if (response.errmsg != null && !TextUtils.isEmpty(response.errmsg.msg)) {
            ToastUtil.show(response.errmsg.msg);
        }
        activity.exitEditMode();
        activity.savedSubscriptions.clear();
        activity.savedSubscriptions.addAll(activity.mySubscriptions);
        activity.hasChanged = true;
    }
}
