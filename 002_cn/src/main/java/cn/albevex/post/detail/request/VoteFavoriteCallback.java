/*
 * Receives the string reply of the cancel-favorite request queued by
 * VotePostDetailRequest.loadData, passes false to the owner's notifyListeners, and then hands the
 * reply to the base HttpCallback.
 */
package cn.albevex.post.detail.request;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class VoteFavoriteCallback extends HttpCallback {
	final VotePostDetailRequest owner;

	VoteFavoriteCallback(VotePostDetailRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String cacheUrl, Object data) {
		onSuccess(cacheUrl, (String) data);
	}

	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
	}

	protected void onSuccess(String url, String response) {
		owner.notifyListeners(false);
		super.onPtSucc(url, response);
	}
}
