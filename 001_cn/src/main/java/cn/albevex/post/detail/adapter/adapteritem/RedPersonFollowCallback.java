package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

/**
 * Unfollow result of a DetailRedPersonItem.
 */
class RedPersonFollowCallback extends FollowTask.EmptyFollowCallback {
    final DetailRedPersonItem item;

    RedPersonFollowCallback(DetailRedPersonItem item) {
        this.item = item;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        // "0" on detail_attention tells every subscribed view, this item too, the author is unfollowed.
        EventBus.getDefault().post("0", "detail_attention");
    }
}
