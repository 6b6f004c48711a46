/*
 * Completion handler for FollowClickListener's unfollow request. It sets that row's bean
 * is_attention to "0" and redraws the owning adapter.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class FollowCallback2 extends FollowTask.EmptyFollowCallback {
	private final FollowClickListener clickListener;

	FollowCallback2(final FollowClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onFollowDone() {
		super.onFollowDone();
		clickListener.bean.setIs_attention("0");
		clickListener.parent.notifyDataSetChanged();
	}

}
