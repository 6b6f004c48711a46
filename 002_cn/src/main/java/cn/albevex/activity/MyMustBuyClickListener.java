/*
 * Forwards a click on the must-buy right button to MyMustBuy.onRightButtonClick, between the click
 * trace engine's enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyMustBuyClickListener implements View.OnClickListener {
	final MyMustBuy mymustbuy;

	MyMustBuyClickListener(MyMustBuy activity) {
		mymustbuy = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		mymustbuy.onRightButtonClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
