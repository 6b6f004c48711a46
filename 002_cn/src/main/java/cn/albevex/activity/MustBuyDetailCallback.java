/*
 * HTTP callback for MustBuyDetail's detail request. The success bean is stored on the owner and,
 * when non-null, replaces the list contents through showDetail. Completion hides the loading view,
 * reveals the content with the show animation on the first load only, and then calls listView.h().
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MustBuyDetailBean;
import cn.albevex.http.HttpCallback;

class MustBuyDetailCallback extends HttpCallback {
	final MustBuyDetail owner;

	MustBuyDetailCallback(MustBuyDetail owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, Object response) {
		handleDetail(method, (MustBuyDetailBean) response);
	}

	protected void handleDetail(String method, MustBuyDetailBean bean) {
		super.onPtSucc(method, bean);
		owner.detailBean = bean;
		// A null bean is still stored, but dataList is left as it was.
		if (owner.detailBean != null) {
			owner.dataList.clear();
			owner.showDetail(owner.detailBean);
		}
	}

	public void onNetworkComplete() {
		super.onNetworkComplete();
		if (owner.loadingView.getVisibility() == View.VISIBLE)
			owner.loadingView.setVisibility(View.GONE);
		// Clearing isFirstLoad here means later refreshes skip the animation.
		if(owner.isFirstLoad){
			owner.isFirstLoad=false;
			owner.contentLayout.setAnimation(owner.showAnimation);
			owner.contentLayout.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.VISIBLE);
		}
		owner.listView.h();
	}

}
