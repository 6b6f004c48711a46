package cn.albevex.activity;

import cn.albevex.http.HttpCallback2;
import cn.albevex.util.ToastUtil;

/**
 * Answer of the passport to binding or unbinding a third-party account: the row of that bind type
 * shows the new state.
 */
class BindStateCallback extends HttpCallback2<Object> {
    final UserBindListActivity activity;
    final String bindType;
    final int status;
    final String doneText;

    BindStateCallback(UserBindListActivity activity, String bindType, int status, String doneText) {
        super(activity);
        this.activity = activity;
        this.bindType = bindType;
        this.status = status;
        this.doneText = doneText;
    }

    @Override
    public void onNetworkComplete() {
        activity.hideProgress(activity.progressDialog);
    }

    @Override
    protected void onPtSucc(String url, Object data) {
        ToastUtil.show(activity, doneText);
        activity.setBindStatus(bindType, status);
        activity.refreshBindStatus();
    }
}
