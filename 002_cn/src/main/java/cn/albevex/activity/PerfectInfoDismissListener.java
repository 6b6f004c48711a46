/*
 * Closes PerfectInfo's date dialog when its dismiss view is clicked, between trace enter and exit
 * calls. The activity itself stays open.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PerfectInfoDismissListener implements View.OnClickListener {
	final PerfectInfo info;

	PerfectInfoDismissListener(PerfectInfo activity) {
		info = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		info.dateDialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
