/*
 * When the unfollow started by UserUnfollowClickListener reports done, sets the user's flag to "0"
 * and refreshes UserListAdapter, whose next bind shows addbg with the follow listener.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class UnfollowCallback extends FollowTask.EmptyFollowCallback {
	private final UserUnfollowClickListener parent;
	
	UnfollowCallback(UserUnfollowClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onFollowDone() {
		super.onFollowDone();
		parent.user.setIs_attention("0");
		parent.adapter.notifyDataSetChanged();
	}
}
