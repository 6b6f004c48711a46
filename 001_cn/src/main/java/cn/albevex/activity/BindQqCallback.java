package cn.albevex.activity;

/**
 * Answer of the passport to binding the QQ account: its row shows bound.
 */
class BindQqCallback extends BindStateCallback {

    BindQqCallback(UserBindListActivity activity) {
        super(activity, UserBindListActivity.bindTypeQq, 1, "绑定成功");
    }
}
