/*
 * Closes the AttentionList screen when the bound view is clicked, wrapping the finish call in
 * click-trace enter and exit hooks.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AttentionListCloseListener implements View.OnClickListener {
	final AttentionList list;
	AttentionListCloseListener(AttentionList list){
		this.list = list;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		list.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
