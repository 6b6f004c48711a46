/*
 * Hooks onFollowResult rather than onFollowDone. After an unfollow result it sets attention to "0"
 * and refreshes the adapter, so the row shows addbg.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class OtherAttentionCancelCallback extends FollowTask.EmptyFollowCallback {
	final OtherAttentionClickListener clickListener;
	
	OtherAttentionCancelCallback(OtherAttentionClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onFollowResult(String uid) {
		super.onFollowResult(uid);
		clickListener.bean.setAttention("0");
		clickListener.adapter.notifyDataSetChanged();
	}
}
