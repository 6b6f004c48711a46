/*
 * Forwards a click on the view it is attached to, passing it to the sign listener held by its
 * ActivePlateHeadView host.
 */
package cn.albevex.listitem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ItemClickListener implements View.OnClickListener {
	final ActivePlateHeadView host;

	ItemClickListener(ActivePlateHeadView host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		host.signListener.onSignClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
