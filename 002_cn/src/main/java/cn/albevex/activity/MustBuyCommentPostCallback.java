/*
 * HTTP callback for a comment post from MustBuyReplyComment; a success response is cast to String
 * and goes only to the base success handling, with no change to the owner.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class MustBuyCommentPostCallback extends HttpCallback {
	final MustBuyReplyComment owner;

	MustBuyCommentPostCallback(MustBuyReplyComment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, Object response) {
		handleComment(method, (String) response);
	}

	protected void handleComment(String method, String str) {
		super.onPtSucc(method, str);
	}
}
