/*
 * After a follow succeeds, marks the bean as attended ("1") and rebinds the same row so its button
 * switches to the followed state.
 */
package cn.albevex.listitem;

import cn.albevex.task.FollowTask;

class FollowTaskCallback extends FollowTask.EmptyFollowCallback {
	final FollowClickListener parent;

	FollowTaskCallback(FollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFollowDone() {
		super.onFollowDone();
		parent.bean.setIs_attention("1");
		parent.plate.setData(parent.bean);
	}
}
