package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

/**
 * Tap on the "关注Ta" button of a DetailRedPersonItem: follows the author, after login if needed.
 */
class RedPersonAttendClickListener implements View.OnClickListener {
    final DetailRedPersonItem item;

    RedPersonAttendClickListener(DetailRedPersonItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.checkLoginAndFollow();
    }
}
