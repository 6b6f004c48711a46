/*
 * When a follow result arrives through onFollowResult, this sets the fan bean's attention to "1"
 * and refreshes the adapter, so the row shows noaddbg with the cancel listener.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class OtherFanFollowCallback extends FollowTask.EmptyFollowCallback {
	final OtherFanFollowClickListener clickListener;
	
	OtherFanFollowCallback(OtherFanFollowClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onFollowResult(String uid) {
		super.onFollowResult(uid);
		clickListener.bean.setAttention("1");
		clickListener.adapter.notifyDataSetChanged();
	}
}
