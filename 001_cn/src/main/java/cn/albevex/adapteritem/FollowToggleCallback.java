/*
 * When AttentionHelper reports a refresh, flips the row's follow flag between "0" and "1" and
 * rebinds the same row so its icon matches.
 */
package cn.albevex.adapteritem;

import app.social.AttentionHelper;

class FollowToggleCallback extends AttentionHelper.AttentionCallback {
    final FollowClickListener listener;

    FollowToggleCallback(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if ("0".equals(listener.bean.getIs_attention())) {
            listener.bean.setIs_attention("1");// 已关注
        } else {
            listener.bean.setIs_attention("0");// 取消关注
        }
        // Rebinding also installs a new click listener built from the updated bean.
        listener.masterView.bindData(listener.bean, listener.position);
    }
}
