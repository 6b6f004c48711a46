/*
 * Cancels the stored request when its dialog is cancelled, so the request does not keep running
 * after the user dismisses the dialog.
 */
package cn.albevex.read;

import android.content.DialogInterface;

import cn.albevex.http.request.MMResponseRequest;

class ReadDetailCancelListenerB implements DialogInterface.OnCancelListener {

	private final ReadDetailActivity activity;

    private final MMResponseRequest request;

	public ReadDetailCancelListenerB(ReadDetailActivity activity, MMResponseRequest request) {
		this.activity = activity;
        this.request = request;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        request.cancel();
	}

}
