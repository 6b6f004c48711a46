/*
 * Pull-to-refresh listener that reloads MustBuyDetail by calling its getData each time the list is
 * pulled.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MustBuyDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MustBuyDetail owner;

	MustBuyDetailRefreshListener(MustBuyDetail owner) {
		this.owner = owner;
	}
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.getData();
	}
}
