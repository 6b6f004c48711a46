/*
 * Passes a successful CheckLevel response to TokenLoader.onLevelReceived. When the request was
 * started with a dialog, it dismisses that dialog once the network call completes.
 */
package cn.albevex.util;

import android.app.Dialog;
import android.content.Context;

import cn.albevex.activityparts.bean.CheckLevel;
import cn.albevex.http.HttpCallback;

class CheckLevelResponseHandler extends HttpCallback {
	final TokenLoader loader;
	final boolean showDialog;
	final Dialog dialog;

	CheckLevelResponseHandler(TokenLoader tokenLoader, Context context,
			boolean showDialog) {
		super(context);
		this.loader = tokenLoader;
		this.showDialog = showDialog ;
		// The handler reads the loader's dialog now, so fetchCheckLevel must assign progressDialog
		// before it creates this handler.
		this.dialog = showDialog ? tokenLoader.progressDialog : null;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		handleLevel(tag, (CheckLevel) object);
	}

	protected void handleLevel(String oacount, CheckLevel data) {
		loader.onLevelReceived(data);
		
		super.onPtSucc(oacount, data);
	}

	@Override
	public void onNetworkComplete() {
		if (showDialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onNetworkComplete();
	}

}
