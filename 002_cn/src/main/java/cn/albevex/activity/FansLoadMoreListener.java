/*
 * When the last row of the fans list becomes visible, this asks FansList to load more through
 * loadFans(true).
 */
package cn.albevex.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FansLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final FansList fansList;
	
	FansLoadMoreListener(FansList fansList) {
		this.fansList = fansList;
	}

	@Override
	public void onLastItemVisible() {
		fansList.loadFans(true);
	}

}
