/*
 * HTTP callback for MustbuySearchActivity's search. Base handling runs first, and then the result
 * list goes to owner.showResults. On completion the loading view is hidden, resultListView.h() is
 * called and the result list is made visible, in that order.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MustBuyListBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

class MustbuySearchCallback extends HttpCallback<List<MustBuyListBean>> {
	final MustbuySearchActivity owner;

	MustbuySearchCallback(MustbuySearchActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, List<MustBuyListBean> response) {
		handleSearchResults(method, response);
	}

	protected void handleSearchResults(String method, List<MustBuyListBean> beans) {
		super.onPtSucc(method, beans);
		owner.showResults(beans);
	}

	public void onNetworkComplete() {
		super.onNetworkComplete();
		if (owner.loadingView.getVisibility() == View.VISIBLE)
			owner.loadingView.setVisibility(View.GONE);
		owner.resultListView.h();
		owner.resultListView.setVisibility(View.VISIBLE);
	}
}
