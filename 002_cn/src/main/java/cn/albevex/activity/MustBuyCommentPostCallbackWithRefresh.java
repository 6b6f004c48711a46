/*
 * HTTP callback for a reply post. On success the String response goes to owner.onReplySuccess
 * before base handling; on completion the owner's loadingDialog is dismissed.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class MustBuyCommentPostCallbackWithRefresh extends HttpCallback {
	final MustBuyReplyComment owner;

	MustBuyCommentPostCallbackWithRefresh(MustBuyReplyComment owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, Object response) {
		handlePostResult(method, (String) response);
	}

	protected void handlePostResult(String method, String str) {
		owner.onReplySuccess(str);
		super.onPtSucc(method, str);
	}

	public void onNetworkComplete() {
		owner.loadingDialog.dismiss();
		super.onNetworkComplete();
	}
}
