/*
 * Passed-list reload listener for SignUpMembersFragment2: when the host asks with reload true,
 * page goes back to 1 and refreshing is set so the reply replaces the list; false does nothing.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.activityparts.activity.SignUpMgrActivity;

class SignUpMembersReloadListener implements SignUpMgrActivity.PassedListListener {

	final SignUpMembersFragment2 fragment;

	SignUpMembersReloadListener(SignUpMembersFragment2 fragment) {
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
