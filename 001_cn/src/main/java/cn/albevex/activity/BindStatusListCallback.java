package cn.albevex.activity;

import java.util.List;

import cn.albevex.bean.UserBindStatusBean;
import cn.albevex.http.HttpCallback2;

/**
 * The passport's list of the user's bindings (phone, WeChat, QQ, Weibo): the rows show it.
 */
class BindStatusListCallback extends HttpCallback2<List<UserBindStatusBean>> {
    final UserBindListActivity activity;

    BindStatusListCallback(UserBindListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onNetworkComplete() {
        activity.hideProgress(activity.progressDialog);
    }

    @Override
    protected void onPtSucc(String url, List<UserBindStatusBean> data) {
        // The list object stays the same; getBindStatus and setBindStatus read it.
        activity.bindStatusList.clear();
        if (data != null) {
            activity.bindStatusList.addAll(data);
        }
        activity.refreshBindStatus();
    }
}
