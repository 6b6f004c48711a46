/*
 * HTTP callback for an audit request from SignUpMgrAdapter: on success it lets the click listener
 * remove the member before the base handling runs, on completion it closes the adapter's loading
 * dialog, and on error it refreshes the passport quietly.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;

import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class SubmitCallback extends HttpCallback<String> {

	final SignUpMgrAdapter.ActionClickListener listener;

	SubmitCallback(SignUpMgrAdapter.ActionClickListener actionClickListener, Context context) {
		super(context);
		this.listener = actionClickListener;
	}

	@Override
	protected void onPtSucc(String url, String result) {
		onSubmitSucceeded(url, result);
	}

	protected void onSubmitSucceeded(String url, String result) {
		listener.onActionSuccess(result);
		super.onPtSucc(url, result);
	}

	@Override
	public void onNetworkComplete() {
		// loadingDialog is assigned in submitAudit before the request is queued, so it is set by
		// the time this runs.
		if (listener.owner.loadingDialog.isShowing()) {
			listener.owner.loadingDialog.dismiss();
		}
		super.onNetworkComplete();
	}

	@Override
	protected void onPtError(String url, Result.ErrorMsg error) {
		PassportUtil.fetchPassportQuietly(listener.owner.context);
		super.onPtError(url, error);
	}
}
