/*
 * Drives paging of MustBuyReplyComment's comment list from both the pull-to-refresh library and
 * the screen's own RefreshListView; pull-down resets owner.page to 1 before loading, and pull-up
 * loads with the current page.
 */
package cn.albevex.activity;

import android.widget.ListView;

import cn.albevex.view.widget.RefreshListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MustBuyCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>,
		RefreshListView.RefreshListViewListener {
	final MustBuyReplyComment owner;

	MustBuyCommentRefreshListener(MustBuyReplyComment owner) {
		this.owner = owner;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is reset first, so loadComments fetches the first page rather than the next
		// one.
		owner.page = 1;
		owner.loadComments();
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadComments();
	}

	/** The screen's own list: refresh and load-more do the same as pull-down and pull-up. */
	public void onRefresh() {
		onPullDownToRefresh(null);
	}

	public void onLoadMore() {
		onPullUpToRefresh(null);
	}
}
