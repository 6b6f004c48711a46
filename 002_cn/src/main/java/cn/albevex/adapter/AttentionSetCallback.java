/*
 * Completion handler for the follow request started by AttentionClickListener2. It sets that row's
 * bean is_attention to "1" and asks the owning adapter to redraw.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class AttentionSetCallback extends FollowTask.EmptyFollowCallback {
	private final AttentionClickListener2 clickListener;

	AttentionSetCallback(final AttentionClickListener2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFollowDone() {
		super.onFollowDone();
		clickListener.bean.setIs_attention("1");
		clickListener.parent.notifyDataSetChanged();
	}
}
