/*
 * HTTP callback for loading MustBuyReplyComment's comments. A success response is cast to String
 * and given to owner.onCommentsLoaded before base handling runs; on completion the loading body is
 * hidden and the list's refresh and load-more states are stopped.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;

class MustBuyCommentCallback extends HttpCallback {
	final MustBuyReplyComment owner;

	MustBuyCommentCallback(MustBuyReplyComment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, Object response) {
		handleComment(method, (String) response);
	}

	/**
	 * Both stopRefresh and stopLoadMore are called, because this callback does not track which
	 * gesture started the load.
	 */
	public void onNetworkComplete() {
		if (owner.bodyView.getVisibility() == View.VISIBLE)
			owner.bodyView.setVisibility(View.GONE);
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
		super.onNetworkComplete();
	}

	protected void handleComment(String method, String str) {
		owner.onCommentsLoaded(str);
		super.onPtSucc(method, str);
	}
}
