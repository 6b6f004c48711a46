package cn.albevex.activity;

import cn.albevex.http.HttpCallback2;
import cn.albevex.util.ToastUtil;

/**
 * Answer of the passport to unbinding a third-party account: the row of that bind type shows
 * unbound.
 */
class UnbindCallback extends HttpCallback2<Object> {
    final UserBindListActivity activity;
    final String bindType;

    UnbindCallback(UserBindListActivity activity, String bindType) {
        super(activity);
        this.activity = activity;
        this.bindType = bindType;
    }

    @Override
    public void onNetworkComplete() {
        activity.hideProgress(activity.progressDialog);
    }

    @Override
    protected void onPtSucc(String url, Object data) {
        ToastUtil.show(activity, "解除绑定成功");
        activity.setBindStatus(bindType, 0);
        activity.refreshBindStatus();
    }
}
