/*
 * After an unfollow completes, sets the clicked item's is_attention to "0" and notifies the owning
 * adapter so the list redraws.
 */
package cn.albevex.friends.adapter;

import cn.albevex.task.FollowTask;

class UnfollowCallback extends FollowTask.EmptyFollowCallback {
    final UnfollowClickListener parent;
    UnfollowCallback(UnfollowClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onFollowDone() {
        super.onFollowDone();
        parent.like.setIs_attention("0");
        parent.owner.notifyDataSetChanged();
    }
}
