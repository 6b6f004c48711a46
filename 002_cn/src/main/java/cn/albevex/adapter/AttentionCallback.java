/*
 * When the follow task started by AttentionClickListener reports done, sets the bean's flag to "1"
 * and refreshes PraiseUserAdapter, which redraws the noaddbg icon.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class AttentionCallback extends FollowTask.EmptyFollowCallback {
	private final AttentionClickListener parent;
	
	AttentionCallback(AttentionClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onFollowDone() {
		super.onFollowDone();
		parent.bean.setIs_attention("1");
		parent.adapter.notifyDataSetChanged();
	}
}
