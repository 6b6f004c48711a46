/*
 * Pull-to-refresh listener for the comment list. Pull-down sets page back to 1, so showComments
 * replaces the list. Pull-up keeps page, which showComments advanced after the last non-empty
 * result, so the next page is fetched and appended. Both pass isRetrying false.
 */
package cn.albevex.friends.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final CommentListFragment fragment;
	CommentRefreshListener(CommentListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page = 1;
		fragment.requestComments(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestComments(false);
	}

}
