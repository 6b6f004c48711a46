package cn.albevex.activity;

/**
 * Answer of the passport to unbinding a third-party account: the row of that bind type shows unbound.
 */
class UnbindCallback extends BindStateCallback {

    UnbindCallback(UserBindListActivity activity, String bindType) {
        super(activity, bindType, 0, "解除绑定成功");
    }
}
