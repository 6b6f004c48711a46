/*
 * After a successful follow, this callback marks the master with is_attention "1" and rebinds the
 * row at the same position. The row then shows the followed icon and has no click listener.
 */
package cn.albevex.listitem;

import cn.albevex.task.FollowTask;

class MasterFollowTaskListener extends FollowTask.EmptyFollowCallback {
	final MasterFollowClickListener clickListener;

	MasterFollowTaskListener(MasterFollowClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFollowDone() {
		super.onFollowDone();
		this.clickListener.master.setIs_attention("1");
		this.clickListener.plateItem.bindMaster(this.clickListener.master, this.clickListener.position);
	}

}
