/*
 * HTTP callback for removing a love on MustBuyDetail. It follows the same path as the love
 * callback, but after base handling it sends the MustBuyLoveBean to owner.onUnloveResult.
 * Completion dismisses progressDialog only when it exists and is showing.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.MustBuyLoveBean;
import cn.albevex.http.HttpCallback;

class MustBuyLoveDismissCallback extends HttpCallback {
	final MustBuyDetail owner;

	MustBuyLoveDismissCallback(MustBuyDetail owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, Object response) {
		handleLoveDismiss(method, (MustBuyLoveBean) response);
	}

	public void onNetworkComplete() {
		super.onNetworkComplete();
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();
	}

	protected void handleLoveDismiss(String method, MustBuyLoveBean bean) {
		super.onPtSucc(method, bean);
		owner.onUnloveResult(bean);
	}
}
