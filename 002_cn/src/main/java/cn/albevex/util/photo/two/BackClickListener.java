/*
 * Back button handler; it calls the activity's onBackPressed, so the same handling runs as for the
 * system back key.
 */
package cn.albevex.util.photo.two;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BackClickListener implements View.OnClickListener{
	
	final SelectImagesActivity activity;
	
	BackClickListener(SelectImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.onBackPressed();
		NBSEventTraceEngine.onClickEventExit();
	}

}
