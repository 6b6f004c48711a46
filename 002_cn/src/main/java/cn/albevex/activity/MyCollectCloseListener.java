/*
 * Closes MyCollectActivity when its close view is clicked. The finish call sits between the click
 * trace engine's enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyCollectCloseListener implements View.OnClickListener {
	final MyCollectActivity activity;

	MyCollectCloseListener(MyCollectActivity collectActivity) {
		activity = collectActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
