/*
 * Receives the GetVoteInfoBean reply to VotePostDetailRequest.loadVoteInfo and binds its vote info
 * to the detail activity. When the network call completes, it dismisses the progress dialog that
 * loadVoteInfo showed.
 */
package cn.albevex.post.detail.request;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.post.bean.GetVoteInfoBean;

class VoteInfoCallback extends HttpCallback {
	final VotePostDetailRequest owner;

	VoteInfoCallback(VotePostDetailRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String cacheUrl, Object data) {
		onVoteInfo(cacheUrl, (GetVoteInfoBean) data);
	}

	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
		owner.activity.dismissProgress();
	}

	/**
	 * The base handling runs first. Binding is skipped when the reply is null, so the activity
	 * never receives vote info from a null bean.
	 */
	protected void onVoteInfo(String url, GetVoteInfoBean response) {
		super.onPtSucc(url, response);
		if(response != null){
			owner.activity.bindVoteInfo(response.getVote_info());
		}
	}
}
