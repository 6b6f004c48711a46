/*
 * Click handler for MustBuyActivity that closes the category layout when it is visible; a click
 * while the layout is hidden does nothing.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyClickListener implements View.OnClickListener {
	final MustBuyActivity owner;

	MustBuyClickListener(MustBuyActivity owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		// The trace enter and exit calls wrap the whole body, so they stay paired.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (owner.categoryLayout.getVisibility() == View.VISIBLE) {
			owner.hideCategoryLayout();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
