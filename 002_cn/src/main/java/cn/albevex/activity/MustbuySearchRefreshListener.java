/*
 * Paging listener for search results: pull-up calls owner.requestSearch(false) to fetch more, and
 * pull-down does nothing.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MustbuySearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MustbuySearchActivity owner;

	MustbuySearchRefreshListener(MustbuySearchActivity owner) {
		this.owner = owner;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.requestSearch(false);
	}
}
