/*
 * Overrides onFollowDone, while its unfollow counterpart overrides onFollowResult. On done it sets
 * attention to "1" and refreshes the adapter, so the row shows noaddbg.
 */
package cn.albevex.adapter;

import cn.albevex.task.FollowTask;

class OtherAttentionFollowCallback extends FollowTask.EmptyFollowCallback {
	final OtherAttentionClickListener clickListener;
	
	OtherAttentionFollowCallback(OtherAttentionClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onFollowDone() {
		clickListener.bean.setAttention("1");
		clickListener.adapter.notifyDataSetChanged();
	}
}
