/*
 * Delivers a successful QiNiuToken response to the TokenLoader's listener, skipping null data or a
 * missing listener. It dismisses the loading dialog it captured when created once the network call
 * completes.
 */
package cn.albevex.util;

import android.app.Dialog;
import android.content.Context;

import cn.albevex.module.friends.bean.QiNiuToken;
import cn.albevex.http.HttpCallback;

class TokenResponseHandler extends HttpCallback {
	final TokenLoader loader;
	final boolean showDialog;
	final Dialog dialog;

	TokenResponseHandler(TokenLoader tokenLoader, Context context,
			boolean showDialog) {
		super(context);
		this.loader = tokenLoader;
		this.showDialog = showDialog ;
		this.dialog = showDialog ? tokenLoader.progressDialog : null;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		handleToken(tag, (QiNiuToken) object);
	}

	protected void handleToken(String oacount, QiNiuToken data) {
		if (data != null && loader.listener != null) {
			loader.listener.onToken(data.getToken());
		}
		super.onPtSucc(oacount, data);
	}

	@Override
	public void onNetworkComplete() {
		// dialog is non-null whenever showDialog is true, because fetchToken creates the dialog
		// before it builds this handler.
		if (showDialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onNetworkComplete();
	}

}
