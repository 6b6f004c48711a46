package cn.albevex.util;

import android.content.Context;

import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.http.HttpCallback;

class TokenResponseHandler extends HttpCallback {
	final TokenLoader loader;
	final boolean showDialog;

	TokenResponseHandler(TokenLoader tokenLoader, Context context,
			boolean showDialog) {
		super(context);
		this.loader = tokenLoader;
		this.showDialog = showDialog ;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		handleToken(tag, (QiNiuToken) object);
	}

	/**
	 * The listener gets the token only when the response and listener are both present; the base
	 * success handling runs afterwards.
	 */
	protected void handleToken(String oacount, QiNiuToken data) {
		if (data != null && loader.listener != null) {
			loader.listener.onToken(data.getToken());
		}
		super.onPtSucc(oacount, data);
	}

	@Override
	public void onNetworkComplete() {
		// The dialog exists only when showDialog was set, so the flag guards the dismiss.
		if (showDialog && loader.progressDialog.isShowing()) {
			loader.progressDialog.dismiss();
		}
		super.onNetworkComplete();
	}

}
