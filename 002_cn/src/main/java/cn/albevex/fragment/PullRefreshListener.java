/*
 * A pull-down resets AttentionListFragment2 to page 1, so onPageLoaded replaces the list, and a
 * pull-up fetches the next page. Both pass true, so only the pull indicator shows progress.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final AttentionListFragment2 fragment;

    PullRefreshListener(AttentionListFragment2 fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		 fragment.page = 1;
         fragment.loadPage(true);
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadPage(true);
	}
}
