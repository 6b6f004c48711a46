/*
 * Two-way refresh handler for ActiveListFragment. Pulling down resets page to 1 before calling
 * loadData(false); pulling up calls loadData(false) with page left as it is.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshModeListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ActiveListFragment owner;

	PullRefreshModeListener(ActiveListFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.page = 1;
		owner.loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadData(false);
	}

}
