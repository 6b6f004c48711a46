/*
 * After a successful follow, marks the shared bean as followed and redraws its row, which swaps
 * the icon and removes the click handler.
 */
package cn.albevex.adapteritem;

import app.social.AttentionHelper;

class AttentionSuccessCallback extends AttentionHelper.AttentionCallback {
    final AttentionClickListener listener;

    AttentionSuccessCallback(AttentionClickListener l) {
        this.listener = l;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        listener.bean.setIs_attention("1");
        listener.owner.setData(listener.bean);
    }
}
