/*
 * Pull-to-refresh hooks for SignUpMgrMembersFragment's list. Pulling down resets to page 1 and
 * sets refreshing, so the next non-empty response replaces the members. Pulling up requests the
 * current page and appends it.
 */
package cn.albevex.activityparts.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final SignUpMgrMembersFragment fragment;

	ListRefreshListener(SignUpMgrMembersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.page = 1;
		fragment.loadMembers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMembers();
	}

}
