/*
 * Pull-to-refresh listener for SignUpMembersFragment2: pulling down sets refreshing and page 1 so
 * the reply replaces the list, while pulling up requests the current page, which onMembersLoaded
 * has already advanced.
 */
package cn.albevex.activityparts.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SignUpMembersPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final SignUpMembersFragment2 fragment;

	SignUpMembersPullListener(SignUpMembersFragment2 fragment) {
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
