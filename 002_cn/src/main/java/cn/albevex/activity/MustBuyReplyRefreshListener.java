/*
 * Paging listener for MustBuyReply's list: pull-down sets owner.PAGENOW to 1 and reloads, while
 * pull-up calls getReplyData with the page unchanged.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MustBuyReplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MustBuyReply owner;

	MustBuyReplyRefreshListener(MustBuyReply owner) {
		this.owner = owner;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.PAGENOW = 1;
		owner.getReplyData();
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.getReplyData();
	}
}
