/*
 * Retry action for the rule error view: hides the rule list, then reloads the rules by calling
 * loadRules(true).
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class MasterTangRuleResultCallback implements ErrorViewHelper.ResultCallback {
	final MasterTangRule rule;
	MasterTangRuleResultCallback(MasterTangRule rule){
		this.rule =rule;
	}
	@Override
	public void Result() {
		rule.ruleListView.setVisibility(View.GONE);
		rule.loadRules(true);
	}
}
