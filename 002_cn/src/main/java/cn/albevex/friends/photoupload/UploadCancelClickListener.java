/*
 * Cancel button listener: sets the shared cancelled flag, which stops uploadCurrent and reaches
 * the running upload through UploadCancellationSignal, then empties both queues, resets the index
 * to 1 and closes the dialog without calling the upload callback.
 */
package cn.albevex.friends.photoupload;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class UploadCancelClickListener implements View.OnClickListener {
	final PhotoUploader uploader;

	UploadCancelClickListener(PhotoUploader photoUploader) {
		uploader = photoUploader;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		uploader.cancelled = true;
		uploader.currentIndex = 1;
		uploader.pendingFiles.clear();
		uploader.completedFiles.clear();
		uploader.dialog.setProgress(uploader.currentIndex);
		uploader.dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
