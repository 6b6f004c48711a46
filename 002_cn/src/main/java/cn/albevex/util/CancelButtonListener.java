/*
 * Handles the cancel button on the upload progress dialog: it marks the uploader cancelled,
 * empties its pending and failed lists, resets the bar to 1 and closes the dialog.
 */
package cn.albevex.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelButtonListener implements android.view.View.OnClickListener {

	final ImageUploader owner;

	CancelButtonListener(ImageUploader imageuploader) {
		owner = imageuploader;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		owner.cancelled = true;
		owner.progress = 1;
		owner.pendingPaths.clear();
		owner.failedPaths.clear();
		owner.progressDialog.setProgress(owner.progress);
		owner.progressDialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
