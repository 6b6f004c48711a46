package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

/** Answer of a page of the user's list: the body goes to the screen; errors show the error view. */
class ListResponseCallback extends HttpCallback<String> {
	private final MyMustBuy owner;

	ListResponseCallback(MyMustBuy owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String url, String result) {
		super.onPtSucc(url, result);
		owner.onListLoaded(result);
	}

	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
		owner.dialogBody.setVisibility(View.GONE);
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
	}

	/** 2 for an error answer, 1 for a failed request, as on the other lists. */
	@Override
	protected void onPtError(String url, Result.ErrorMsg errorMsg) {
		owner.showEmptyState(2);
	}

	@Override
	protected void onFail(int code, String msg) {
		owner.showEmptyState(1);
	}
}
