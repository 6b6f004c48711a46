/*
 * When the unfollow started by AttentionClickListener reports done, sets the bean's flag to "0"
 * and refreshes PraiseUserAdapter so the addbg icon returns.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class UnattentionCallback extends FollowTask.EmptyFollowCallback {
	private final AttentionClickListener parent;
	
	UnattentionCallback(AttentionClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onFollowDone() {
		super.onFollowDone();
		parent.bean.setIs_attention("0");
		parent.adapter.notifyDataSetChanged();
	}
}
