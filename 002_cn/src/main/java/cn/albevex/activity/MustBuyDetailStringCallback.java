/*
 * HTTP callback for MustBuyDetail that casts a success response to String and passes it only to
 * the base success handling, without touching the owner.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class MustBuyDetailStringCallback extends HttpCallback {
	final MustBuyDetail owner;

	MustBuyDetailStringCallback(MustBuyDetail owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, Object response) {
		handleString(method, (String) response);
	}

	protected void handleString(String method, String str) {
		super.onPtSucc(method, str);
	}
}
