package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

/**
 * Follow result of a DetailRedPersonItem.
 */
class RedPersonFollowWithNameCallback extends FollowTask.EmptyFollowCallback {
    final DetailRedPersonItem item;

    RedPersonFollowWithNameCallback(DetailRedPersonItem item) {
        this.item = item;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        // "1" on detail_attention tells every subscribed view, this item too, the author is followed.
        EventBus.getDefault().post("1", "detail_attention");
    }
}
