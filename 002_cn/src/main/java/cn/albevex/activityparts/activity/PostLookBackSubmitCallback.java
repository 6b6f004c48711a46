/*
 * Handles the response to a look-back submit. On success it removes the cached draft under the
 * activity's draftKey, sets RESULT_OK with a "lookSuccess" extra of "1" and finishes the activity.
 * Errors and failures go straight to the base HttpCallback handling.
 */
package cn.albevex.activityparts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.CacheRemover;

class PostLookBackSubmitCallback extends HttpCallback {
	final PostLookBackActivity activity;

	PostLookBackSubmitCallback(PostLookBackActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onPtSucc(String url, Object message) {
		handleSuccess(url, (String) message);
	}

	protected void handleSuccess(String url, String result) {
		CacheRemover.remove(activity.draftKey);

		Intent data = new Intent();
		data.putExtra("lookSuccess", "1");
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		// The base success handler runs last, after the activity has already been asked to finish.
		super.onPtSucc(url, result);
	}

	@Override
	protected void onPtError(String url, Result.ErrorMsg errmsg) {
		super.onPtError(url, errmsg);
	}

	@Override
	protected void onFail(int code, String url) {
		super.onFail(code, url);
	}
}
