/*
 * HTTP callback for the rule list: loaded rules go to MasterTangRule.onRulesLoaded, errors and
 * failures show error view 1, and on completion the body layout is hidden and the list shown with
 * its refresh ended.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MasteRuleBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class MasterTangRuleRequest extends HttpCallback<List<MasteRuleBean>> {
	final MasterTangRule rule;
	MasterTangRuleRequest(MasterTangRule rule,Context context){
		super(context);
		this.rule =rule;
	}
	@Override
	protected void onPtSucc(String ps, List<MasteRuleBean> o) {
		handleRules(ps, o);
	}
	protected void handleRules(String ps,List<MasteRuleBean> list){
		// The activity gets the list before the base success hook runs.
		rule.onRulesLoaded(list);
		super.onPtSucc(ps, list);
	}
	@Override
	protected void onPtError(String ps, Result.ErrorMsg em) {
		// Server errors and transport failures both show the same error view, type 1.
		rule.showErrorView(1);
	}
	@Override
	protected void onFail(int failType, String errmsg) {
		rule.showErrorView(1);
	}
	@Override
	public void onNetworkComplete() {
		rule.bodyLayout.setVisibility(View.GONE);	
		rule.ruleListView.setVisibility(View.VISIBLE);	
		rule.ruleListView.onRefreshComplete();
		super.onNetworkComplete();
	}
}
