/*
 * After the unfollow completes, sets the friend's is_attention to "0" and notifies the adapter, so
 * getView switches the row back to the follow icon and listener.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class FriendUnfollowedCallback extends FollowTask.EmptyFollowCallback {
    final FriendUnfollowClickListener listener;

    FriendUnfollowedCallback(FriendUnfollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        listener.friend.setIs_attention("0");
        listener.adapter.notifyDataSetChanged();
    }
}
