package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;

/** A page of search results: the body goes to the screen, which fills or extends the list. */
class SearchCallback extends HttpCallback<String> {
	private final MustbuySearchActivity owner;

	SearchCallback(MustbuySearchActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String url, String result) {
		super.onPtSucc(url, result);
		owner.showSearchResult(result);
	}

	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
		owner.dialogBody.setVisibility(View.GONE);
		owner.resultList.setVisibility(View.VISIBLE);
		owner.resultList.stopRefresh();
		owner.resultList.stopLoadMore();
	}
}
