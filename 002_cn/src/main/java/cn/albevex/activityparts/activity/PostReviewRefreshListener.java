/*
 * Pull-to-refresh hooks for the review comment list. Pulling down sets page to 1 so the next
 * comment result replaces the list, and pulling up loads with the current page counter.
 */
package cn.albevex.activityparts.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PostReviewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final PostReviewActivity activity;

	PostReviewRefreshListener(PostReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.loadComments();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadComments();
	}
}
