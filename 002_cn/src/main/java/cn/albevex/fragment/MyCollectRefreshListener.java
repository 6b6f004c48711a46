package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down resets to page 1 so the response replaces the list. Pull-up fetches the next page.
 */
class MyCollectRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	final MyCollectFragment owner;
	
	MyCollectRefreshListener(MyCollectFragment fragment){
		owner = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.page = 1;
		owner.loadCollectList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadCollectList();
	}

}
