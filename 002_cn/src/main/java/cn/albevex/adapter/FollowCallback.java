/*
 * When the follow started by UserFollowClickListener reports done, marks the user as followed
 * ("1") and refreshes UserListAdapter so the row switches to its unfollow state.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class FollowCallback extends FollowTask.EmptyFollowCallback {
	private final UserFollowClickListener parent;
	
	FollowCallback(UserFollowClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onFollowDone() {
		super.onFollowDone();
		parent.user.setIs_attention("1");
		parent.adapter.notifyDataSetChanged();
	}
}
