/*
 * Receives the string reply of the add-favorite request queued by SitePostDetailRequest.onResume,
 * passes true to the owner's notifyListeners, and then hands the reply to the base HttpCallback.
 */
package cn.albevex.post.detail.request;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class SiteUnfavoriteCallback extends HttpCallback {
	final SitePostDetailRequest owner;

	SiteUnfavoriteCallback(SitePostDetailRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String cacheUrl, Object data) {
		onSuccess(cacheUrl, (String) data);
	}

	protected void onSuccess(String url, String response) {
		owner.notifyListeners(true);
		super.onPtSucc(url, response);
	}

	public void onNetworkComplete() {
		super.onNetworkComplete();
	}
}
