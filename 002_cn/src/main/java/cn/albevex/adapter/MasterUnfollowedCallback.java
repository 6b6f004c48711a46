/*
 * After the unfollow completes, sets the bean's is_attention to "0" and notifies
 * MasterListAdapter2, so the row redraws as not followed.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class MasterUnfollowedCallback extends FollowTask.EmptyFollowCallback {
    final MasterUnfollowClickListener listener;

    MasterUnfollowedCallback(MasterUnfollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        listener.bean.setIs_attention("0");
        listener.holder.notifyDataSetChanged();
    }
}
