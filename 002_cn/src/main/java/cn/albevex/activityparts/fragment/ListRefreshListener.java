package cn.albevex.activityparts.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.d<ListView> {
	final SignUpMgrMembersFragment fragment;

	ListRefreshListener(SignUpMgrMembersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.page = 1;
		fragment.loadMembers();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMembers();
	}

}
