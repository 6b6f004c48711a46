/*
 * Handles the reply to a check-level request for MyActivityListFragment: the parsed CheckLevel
 * goes to openPostParts, and when the request finishes the fragment's loading dialog is closed if
 * it is still open, before the base class handling.
 */
package cn.albevex.activityparts.fragment;

import android.content.Context;

import cn.albevex.activityparts.bean.CheckLevel;
import cn.albevex.http.HttpCallback;

class CheckLevelResponseHandler extends HttpCallback {

	final MyActivityListFragment fragment;

	CheckLevelResponseHandler(MyActivityListFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onPtSucc(String from, Object bean) {
		onCheckLevelReceived(from, (CheckLevel) bean);
	}

	protected void onCheckLevelReceived(String from, CheckLevel checkLevel) {
		fragment.openPostParts(checkLevel);
		super.onPtSucc(from, checkLevel);
	}

	@Override
	public void onNetworkComplete() {
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}

		super.onNetworkComplete();
	}
}
