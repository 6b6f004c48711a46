/*
 * Retry button listener: restarts the uploader with the files saved by showRetry, keeping the
 * current index so progress continues, between the NBSEventTraceEngine enter and exit calls.
 */
package cn.albevex.friends.photoupload;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryUploadClickListener implements View.OnClickListener {
	final PhotoUploader uploader;

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		uploader.upload(uploader.completedFiles, uploader.currentIndex);
		NBSEventTraceEngine.onClickEventExit();
	}

	RetryUploadClickListener(PhotoUploader photoUploader) {
		uploader = photoUploader;
	}
}
