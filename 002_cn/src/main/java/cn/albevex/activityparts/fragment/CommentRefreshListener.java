package cn.albevex.activityparts.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final CommentListFragment fragment;

	CommentRefreshListener(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Pull-down restarts at page 1 so the handler clears the list on success.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page = 1;
		fragment.loadComments(false);
	}

	/**
	 * Pull-up continues from the current page, unless that page is still loading; its answer
	 * completes this pull.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.loading) return;
		fragment.loadComments(false);
	}
}
