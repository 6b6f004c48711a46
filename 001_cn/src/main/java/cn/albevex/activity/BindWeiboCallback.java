package cn.albevex.activity;

import cn.albevex.http.HttpCallback2;
import cn.albevex.util.ToastUtil;

/**
 * Answer of the passport to binding the Sina Weibo account: its row shows bound.
 */
class BindWeiboCallback extends HttpCallback2<Object> {
    final UserBindListActivity activity;

    BindWeiboCallback(UserBindListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onNetworkComplete() {
        activity.hideProgress(activity.progressDialog);
    }

    @Override
    protected void onPtSucc(String url, Object data) {
        ToastUtil.show(activity, "绑定成功");
        activity.setBindStatus(UserBindListActivity.bindTypeWeibo, 1);
        activity.refreshBindStatus();
    }
}
