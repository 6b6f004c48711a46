/*
 * Routes the email request's result back to EmailFindPassWord. A successful payload, cast to
 * String, goes to handleResult before the base success handling. When the network call ends, the
 * screen's loading dialog is dismissed, but only if it exists and is showing.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class EmailBindCallback extends HttpCallback {
	final EmailFindPassWord emailFindPassWord;

	EmailBindCallback(EmailFindPassWord emailFindPassWord, Context context) {
		super(context);
		this.emailFindPassWord = emailFindPassWord;
	}

	/**
	 * 接口调用成功时处理返回数据
	 */
	protected void onEmailBound(String Tag, String obj) {
		emailFindPassWord.handleResult(obj);
		super.onPtSucc(Tag, obj);
	}

	@Override
	protected void onPtSucc(String Tag, final Object object) {
		onEmailBound(Tag, (String)object);
	}

	@Override
	public void onNetworkComplete() {
		if ((emailFindPassWord.loadDialog != null)
				&& emailFindPassWord.loadDialog.isShowing()) {
			emailFindPassWord.loadDialog.dismiss();
		}
		super.onNetworkComplete();
	}
}
