/*
 * Receives SyngeneticFragment's list replies. Successes go to processListResult, and completion
 * reveals the list and ends the refresh animation. Server errors show the fragment's empty state,
 * and so do network failures unless rows are already loaded, in which case the base class handles
 * them.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.SyngeneticLotListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtil;

import java.util.List;

class SyngeneticHttpCallback extends HttpCallback {
	final SyngeneticFragment owner;
 
	SyngeneticHttpCallback(SyngeneticFragment owner, Context context) {
		 super(context);
		 this.owner = owner;
	 }
 
	@Override
	protected void onPtSucc(String url, Object result) {
		// Unchecked cast; the request was built with SyngeneticLotListBean as its element type.
		onListSuccess(url, (List<SyngeneticLotListBean>) result);

	}
 
	protected void onListSuccess(String url, List<SyngeneticLotListBean> result) {
		owner.processListResult(result);
		super.onPtSucc(url, result);
	}
 
	@Override
	public void onNetworkComplete() {
		owner.emptyContainer.setVisibility(View.GONE);
		owner.listView.setVisibility(View.VISIBLE);
		owner.listView.onRefreshComplete();
		owner.showBody(false);
		super.onNetworkComplete();
	}
 
	@Override
	protected void onPtError(String url, Result.ErrorMsg e) {
		// Statuses mirror onListLoaded: 6 for the attention list, 13 otherwise.
		if(owner.bbType.equals("2")||owner.bbType.equals("3")){
			owner.updateEmptyState(6);
		}else{
			owner.updateEmptyState(13);
		}
	}

	@Override
	protected void onFail(int code, String url) {
		// With rows already shown, the base class handles the failure; with none, status 1 fills
		// the empty view.
		if (StringUtil.isNotEmpty(owner.items)) {
			super.onFail(code, url);
		} else {
			owner.updateEmptyState(1);
		}
	}
}
