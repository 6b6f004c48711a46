/*
 * Connects pull gestures on the fans list to loading. Both directions call loadFans(true).
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FansRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final FansList fansList;
	
	FansRefreshListener(FansList fansList) {
		this.fansList = fansList;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down first resets page to 1; pulling up leaves page unchanged.
		fansList.page = 1;
		fansList.loadFans(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fansList.loadFans(true);
	}

}
