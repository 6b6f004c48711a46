/*
 * Pull-to-refresh hooks for SignUpMembersFragment's grid. Pulling down resets to page 1 and sets
 * refreshing, so the next non-empty response replaces the members. Pulling up requests the current
 * page and appends it.
 */
package cn.albevex.activityparts.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final SignUpMembersFragment fragment;

	GridRefreshListener(SignUpMembersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.refreshing = true;
		fragment.page = 1;
		fragment.loadMembers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadMembers();
	}
}
