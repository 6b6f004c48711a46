/*
 * Lets SignUpMgrActivity ask the manager list to reload. true resets to page 1, sets refreshing
 * and fetches again; false does nothing.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.activityparts.activity.SignUpMgrActivity;

class SignUpMgrRefreshListener implements SignUpMgrActivity.PendingListListener {
	final SignUpMgrMembersFragment fragment;

	SignUpMgrRefreshListener(SignUpMgrMembersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(boolean reload) {
		if (reload) {
			fragment.page = 1;
			fragment.refreshing = true;
			fragment.loadMembers();
		}
	}
}
