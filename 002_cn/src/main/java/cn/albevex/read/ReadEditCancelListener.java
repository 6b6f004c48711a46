/*
 * When the attached dialog is cancelled, cancels the request it was built with, so that request
 * stops once the dialog goes away.
 */
package cn.albevex.read;

import android.content.DialogInterface;

import cn.albevex.http.request.MMResponseRequest;

class ReadEditCancelListener implements DialogInterface.OnCancelListener {

	private final ReadEditActivity activity;

	private final MMResponseRequest request;

	public ReadEditCancelListener(ReadEditActivity activity, MMResponseRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		request.cancel();
	}

}
