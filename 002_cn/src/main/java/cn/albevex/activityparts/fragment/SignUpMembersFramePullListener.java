/*
 * Pull-to-refresh listener for SignUpMembersFrameFragment: a pull-down sets refreshing and page 1
 * before loading so the reply replaces the list, while a pull-up requests the current page, which
 * onMembersLoaded has already advanced.
 */
package cn.albevex.activityparts.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SignUpMembersFramePullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final SignUpMembersFrameFragment fragment;

	SignUpMembersFramePullListener(SignUpMembersFrameFragment fragment) {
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
