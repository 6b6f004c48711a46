/*
 * Connects the pull-to-refresh gestures on the must-buy list to MyMustBuy.loadList. Pulling down
 * resets page to 1 and then loads. Pulling up loads using whatever page value the activity holds.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyMustBuyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyMustBuy mymustbuy;

	MyMustBuyRefreshListener(MyMustBuy activity) {
		mymustbuy = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
		mymustbuy.page = 1;
		mymustbuy.loadList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
		mymustbuy.loadList();
	}
}
