/*
 * Closes the fragment's birthday dialog when its cancel button is clicked, with the dismiss
 * wrapped in the NBS click trace enter and exit calls.
 */
package cn.albevex.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelClickListener2 implements View.OnClickListener {
	final SyngeneticFragment owner;
 
	CancelClickListener2(SyngeneticFragment owner) {
		this.owner = owner;
	}
	 
	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
		// dialog is already set here because showBirthdayDialog creates it before attaching this
		// listener.
		owner.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
	}

}
