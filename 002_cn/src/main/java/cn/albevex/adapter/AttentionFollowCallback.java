/*
 * When a follow request reports done, this sets the clicked bean's is_attention to "1" and
 * refreshes the adapter, so the row rebinds with the arrow icon.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class AttentionFollowCallback extends FollowTask.EmptyFollowCallback {
	final AttentionFollowClickListener clickListener;
	
	AttentionFollowCallback(AttentionFollowClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onFollowDone() {
		super.onFollowDone();
		clickListener.bean.setIs_attention("1");
		clickListener.adapter.notifyDataSetChanged();
	}
}
