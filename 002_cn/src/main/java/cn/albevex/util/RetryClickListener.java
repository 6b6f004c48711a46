/*
 * Restarts an upload from the files that failed, passing the current progress as the mode so the
 * bar keeps its count and maximum.
 */
package cn.albevex.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryClickListener implements android.view.View.OnClickListener {

	final ImageUploader owner;

	RetryClickListener(ImageUploader imageuploader) {
		owner = imageuploader;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		owner.uploadFrom(owner.failedPaths, owner.progress);
		NBSEventTraceEngine.onClickEventExit();
	}
}
