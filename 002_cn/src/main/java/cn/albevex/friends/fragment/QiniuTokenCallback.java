/*
 * Passes the upload-token response to FriendFragment.handleToken, together with the request type
 * fixed at construction. When the network call completes, it dismisses the loading dialog.
 */
package cn.albevex.friends.fragment;

import android.content.Context;

import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.http.HttpCallback;

/**
 * 七牛token
 * 
 */
class QiniuTokenCallback extends HttpCallback {
	final FriendFragment fragment;
	final int requestType;

	QiniuTokenCallback(FriendFragment fragment, Context context, int requestType) {
		super(context);
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		handleToken(tag, (QiNiuToken) object);
	}

	protected void handleToken(String tag, QiNiuToken token) {
		fragment.handleToken(token, requestType);
		super.onPtSucc(tag, token);
	}

	@Override
	public void onNetworkComplete() {
		// Checked first, so that a dialog already closed elsewhere is not dismissed again.
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		super.onNetworkComplete();
	}
}
