package cn.albevex.post.detail.request;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/**
 * Callback for the add-favorite request. On success it notifies listeners with true before the
 * base handling.
 */
class VoteUnfavoriteCallback extends HttpCallback {
	final VotePostDetailRequest owner;

	VoteUnfavoriteCallback(VotePostDetailRequest owner, Context context) {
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
		owner.notifyListeners(true);
		super.onPtSucc(url, response);
	}
}
