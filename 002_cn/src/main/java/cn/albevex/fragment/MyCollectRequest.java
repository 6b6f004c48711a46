package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MyCollectListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class MyCollectRequest extends HttpCallback{
	
	final MyCollectFragment owner;

	MyCollectRequest(MyCollectFragment owner,Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String url, Object data) {
		onCollectReceived(url, (List<MyCollectListBean>)data);
	}

	/**
	 * The fragment merges the list before the base class handles the success.
	 */
	protected void onCollectReceived(String url, List<MyCollectListBean> list) {
		owner.onCollectLoaded(list);
		super.onPtSucc(url, list);
	}

	@Override
	protected void onPtError(String url, Result.ErrorMsg err) {
		// A server error and a network failure pass different codes to showStatus.
		owner.showStatus(2);
	}

	@Override
	protected void onFail(int code, String url) {
		owner.showStatus(1);
	}

	@Override
	public void onNetworkComplete() {
		// Runs when the request completes. It hides the overlay and makes the list visible again.
		owner.loading = false;
		owner.dialogBody.setVisibility(View.GONE);
		owner.listView.setVisibility(View.VISIBLE);
		owner.listView.onRefreshComplete();
		super.onNetworkComplete();
	}

}
