/*
 * HTTP callback for MustBuyDetail's love request. A success response, cast to MustBuyLoveBean,
 * goes through base handling and then to owner.onLoveResult; on completion the progressDialog is
 * dismissed if it exists and is showing.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.MustBuyLoveBean;
import cn.albevex.http.HttpCallback;

class MustBuyLoveCallback extends HttpCallback {
	final MustBuyDetail owner;

	MustBuyLoveCallback(MustBuyDetail owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, Object response) {
		handleLove(method, (MustBuyLoveBean) response);
	}

	protected void handleLove(String method, MustBuyLoveBean bean) {
		super.onPtSucc(method, bean);
		owner.onLoveResult(bean);
	}

	public void onNetworkComplete() {
		super.onNetworkComplete();
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();
	}
}
