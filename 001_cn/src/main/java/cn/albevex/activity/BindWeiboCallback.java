package cn.albevex.activity;

/**
 * Answer of the passport to binding the Sina Weibo account: its row shows bound.
 */
class BindWeiboCallback extends BindStateCallback {

    BindWeiboCallback(UserBindListActivity activity) {
        super(activity, UserBindListActivity.bindTypeWeibo, 1, "绑定成功");
    }
}
