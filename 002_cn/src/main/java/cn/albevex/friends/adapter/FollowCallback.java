/*
 * After a follow completes, sets the clicked item's is_attention to "1" and notifies the owning
 * adapter so the list redraws.
 */
package cn.albevex.friends.adapter;

import cn.albevex.task.FollowTask;

class FollowCallback extends FollowTask.EmptyFollowCallback {
    final FollowClickListener parent;
    
    FollowCallback(FollowClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onFollowDone() {
        super.onFollowDone();
        parent.like.setIs_attention("1");
        parent.owner.notifyDataSetChanged();
    }
}
