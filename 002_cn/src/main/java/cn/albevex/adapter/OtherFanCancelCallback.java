/*
 * When an unfollow result arrives through onFollowResult, this sets the fan bean's attention to
 * "0" and refreshes the adapter, so the row shows addbg with the follow listener.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class OtherFanCancelCallback extends FollowTask.EmptyFollowCallback {
	final OtherFanCancelClickListener clickListener;
	
	OtherFanCancelCallback(OtherFanCancelClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onFollowResult(String uid) {
		super.onFollowResult(uid);
		clickListener.bean.setAttention("0");
		clickListener.adapter.notifyDataSetChanged();
	}
}
