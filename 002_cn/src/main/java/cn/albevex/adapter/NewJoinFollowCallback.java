/*
 * When a follow request reports done, this sets the bean's is_attention to "1" and refreshes the
 * NewJoinAdapter, so the row rebinds with the arrow icon.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class NewJoinFollowCallback extends FollowTask.EmptyFollowCallback {
	final NewJoinFollowClickListener clickListener;
	
	NewJoinFollowCallback(NewJoinFollowClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onFollowDone() {
		super.onFollowDone();
		clickListener.bean.setIs_attention("1");
		clickListener.adapter.notifyDataSetChanged();
	}
}
