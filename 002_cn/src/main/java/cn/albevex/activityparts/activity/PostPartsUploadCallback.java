/*
 * Handles the response to a parts publish: success passes the raw string to onPublishSuccess, and
 * each completion closes the loading dialog if it is showing.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class PostPartsUploadCallback extends HttpCallback {
	final PostPartsActivity activity;

	PostPartsUploadCallback(PostPartsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onPtSucc(String url, Object message) {
		handleSuccess(url, (String) message);
	}

	protected void handleSuccess(String url, String result) {
		activity.onPublishSuccess(result);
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
		PassportUtil.fetchPassportQuietly(activity);
		super.onPtError(url, errmsg);
	}

	@Override
	protected void onFail(int code, String url) {
		PassportUtil.fetchPassportQuietly(activity);
		super.onFail(code, url);
	}
}
