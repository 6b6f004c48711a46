/*
 * After a follow completes, sets is_attention to "1" on the master bean held by the
 * MasterClickListener and refreshes that listener's adapter.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class MasterFollowedCallback extends FollowTask.EmptyFollowCallback {
    final MasterClickListener holder;

    MasterFollowedCallback(MasterClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        holder.master.setIs_attention("1");
        holder.adapter.notifyDataSetChanged();
    }
}
