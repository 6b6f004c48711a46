package cn.albevex.activity;

/**
 * Answer of the passport to binding the WeChat account: its row shows bound.
 */
class BindWechatCallback extends BindStateCallback {

    BindWechatCallback(UserBindListActivity activity) {
        super(activity, UserBindListActivity.bindTypeWechat, 1, "绑定成功");
    }
}
