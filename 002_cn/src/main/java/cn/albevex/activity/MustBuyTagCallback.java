/*
 * HTTP callback for MustBuyActivity's tag list. A successful list is shown through owner.showTags
 * before base handling runs, and completion hides the loading view and shows the pager. A failure
 * picks the error view type: 2 for a server error message and 1 for a failed request.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MustBuyTagListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class MustBuyTagCallback extends HttpCallback<List<MustBuyTagListBean>> {
	final MustBuyActivity owner;

	MustBuyTagCallback(MustBuyActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected void onPtSucc(String method, List<MustBuyTagListBean> response) {
		handleTags(method, response);
	}

	protected void handleTags(String method, List<MustBuyTagListBean> list) {
		owner.showTags(list);
		super.onPtSucc(method, list);
	}

	public void onNetworkComplete() {
		if (owner.loadingView.getVisibility() == View.VISIBLE)
			owner.loadingView.setVisibility(View.GONE);
		owner.viewPager.setVisibility(View.VISIBLE);
		super.onNetworkComplete();
	}

	protected void onPtError(String method, Result.ErrorMsg Error) {
		owner.showErrorView(2);
	}

	protected void onFail(int statusCode, String thr) {
		owner.showErrorView(1);
	}
}
