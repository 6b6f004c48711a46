package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down starts again from page 1 so the response replaces the list. Pull-up fetches the next
 * page.
 */
class RemindRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	final RemindFragment owner;
	
	RemindRefreshListener(RemindFragment owner){
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.page = 1;
        owner.loadRemindList(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadRemindList(false);
	}

}
