/*
 * Rejected-list reload listener for SignUpMembersFrameFragment: when the host asks with reload
 * true, page is reset to 1 and refreshing is set so the reply replaces the list; false does
 * nothing.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.activityparts.activity.SignUpMgrActivity;

class SignUpMembersFrameReloadListener implements SignUpMgrActivity.RejectedListListener {

	final SignUpMembersFrameFragment fragment;

	SignUpMembersFrameReloadListener(SignUpMembersFrameFragment fragment) {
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
