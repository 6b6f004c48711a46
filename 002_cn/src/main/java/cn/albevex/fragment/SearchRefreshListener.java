/*
 * A pull from the end loads the next page: refreshing false keeps the current rows, and pageNo
 * stays unchanged for the request.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final SearchFragment owner;

	SearchRefreshListener(SearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.refreshing = false;
		owner.onSearch(false, false);
	}

}
