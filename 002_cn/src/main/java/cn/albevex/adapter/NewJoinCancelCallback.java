/*
 * When an unfollow request reports done, this sets the bean's is_attention to "0" and refreshes
 * the NewJoinAdapter, so the row rebinds with the follow icon.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class NewJoinCancelCallback extends FollowTask.EmptyFollowCallback {
	final NewJoinCancelClickListener clickListener;
	
	NewJoinCancelCallback(NewJoinCancelClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onFollowDone() {
		super.onFollowDone();
		clickListener.bean.setIs_attention("0");
		clickListener.adapter.notifyDataSetChanged();
	}
}
