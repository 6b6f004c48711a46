/*
 * On a completed follow, sets the friend bean's is_attention to "1" and notifies the adapter, so
 * getView redraws the row with the unfollow icon and listener.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class FriendFollowedCallback extends FollowTask.EmptyFollowCallback {
    final FriendFollowClickListener listener;

    FriendFollowedCallback(FriendFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        listener.friend.setIs_attention("1");
        listener.adapter.notifyDataSetChanged();
    }
}
