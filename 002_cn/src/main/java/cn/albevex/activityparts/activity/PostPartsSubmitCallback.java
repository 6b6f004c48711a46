/*
 * Handles the response to a parts submit. Success hands the raw string to handleSubmitResult, and
 * each completion closes the loading dialog if it is showing.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class PostPartsSubmitCallback extends HttpCallback {
	final PostPartsActivity activity;

	PostPartsSubmitCallback(PostPartsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onPtSucc(String url, Object message) {
		handleSuccess(url, (String) message);
	}

	protected void handleSuccess(String url, String result) {
		activity.handleSubmitResult(result);
		super.onPtSucc(url, result);
	}

	@Override
	public void onNetworkComplete() {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.onNetworkComplete();
	}

	@Override
	protected void onPtError(String url, Result.ErrorMsg errmsg) {
		// Error number -5 shows the login dialog unless loginPrompted is already set, and skips
		// the base error handling; any other error goes to the base handler.
		if (-5 == errmsg.getErrno()) {
			if (!activity.loginPrompted) {
				activity.showLoginDialog();
			}
		} else {
			super.onPtError(url, errmsg);
		}
	}
}
