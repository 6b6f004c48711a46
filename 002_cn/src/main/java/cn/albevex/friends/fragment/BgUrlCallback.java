/*
 * HTTP callback that passes the string response to FriendFragment.onDeleted, together with the
 * request type fixed at construction. When the network call completes, it also dismisses the
 * fragment's loading dialog if that dialog is showing.
 */
package cn.albevex.friends.fragment;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/**
 * 删除动态返回
 * 
 */
class BgUrlCallback extends HttpCallback {

	final FriendFragment fragment;

	BgUrlCallback(FriendFragment fragment, Context context, int requestType) {
		super(context);
		this.fragment = fragment;
		this.requestType = requestType;
	}

	final int requestType;

	@Override
	protected void onPtSucc(String tag, Object object) {
		// The cast assumes the response body was parsed as a String.
		handleBgUrl(tag, (String) object);
	}

	protected void handleBgUrl(String tag, String back) {
		fragment.onDeleted(back, requestType);
		super.onPtSucc(tag, back);
	}

	@Override
	public void onNetworkComplete() {
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		super.onNetworkComplete();
	}
}
