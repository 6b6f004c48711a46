/*
 * Routes pull-to-refresh gestures on the list to AttentionList.loadFans: pulling down resets the
 * shared page counter first, pulling up loads with whatever page is current.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AttentionListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AttentionList list;
	AttentionListRefreshListener(AttentionList list){
		this.list = list;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before loading so the fetch starts from page 1 instead of continuing.
		list.page = 1;
		list.loadFans(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		list.loadFans(true);
	}
}
