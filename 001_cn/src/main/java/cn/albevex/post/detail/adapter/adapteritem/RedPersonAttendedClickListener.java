package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

/**
 * Tap on the "已关注" button of a DetailRedPersonItem: unfollows the author.
 */
class RedPersonAttendedClickListener implements View.OnClickListener {
    final DetailRedPersonItem item;

    RedPersonAttendedClickListener(DetailRedPersonItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.followAuthor();
    }
}
