/*
 * Retry action for the manager list's error view: it reloads from page 1 with refreshing set, so
 * the response replaces the old members.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.util.ErrorViewHelper;

class ListReloadCallback implements ErrorViewHelper.ResultCallback {
	final SignUpMgrMembersFragment fragment;

	ListReloadCallback(SignUpMgrMembersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Result() {
		fragment.page = 1;
		fragment.refreshing = true;
		fragment.loadMembers();
	}
}
