/*
 * Receives the target list for the parts form: the response is cast to a list of Target and passed
 * to onTargetsLoaded before the base success handling. Each completion closes the loading dialog
 * if it is showing.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.activityparts.bean.Target;
import cn.albevex.http.HttpCallback;

import java.util.List;

class PostPartsTargetCallback extends HttpCallback {
	final PostPartsActivity activity;

	PostPartsTargetCallback(PostPartsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onPtSucc(String url, Object message) {
		handleTargets(url, (List<Target>) message);
	}

	protected void handleTargets(String url, List<Target> targets) {
		activity.onTargetsLoaded(targets);
		super.onPtSucc(url, targets);
	}

	@Override
	public void onNetworkComplete() {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.onNetworkComplete();
	}
}
