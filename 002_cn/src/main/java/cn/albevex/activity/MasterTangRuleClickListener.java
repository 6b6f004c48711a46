/*
 * Click handler that calls MasterTangRule.closeRule, wrapped in the click-trace enter and exit
 * hooks.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MasterTangRuleClickListener implements View.OnClickListener {
	final MasterTangRule rule;
	MasterTangRuleClickListener(MasterTangRule rule){
		this.rule = rule;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		rule.closeRule();
		NBSEventTraceEngine.onClickEventExit();
	}
}
