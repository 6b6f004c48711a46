/*
 * Retry action for the grid's error view: it reloads from page 1 with refreshing set, so the
 * response replaces the old members.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.util.ErrorViewHelper;

class GridReloadCallback implements ErrorViewHelper.ResultCallback {
	final SignUpMembersFragment fragment;

	GridReloadCallback(SignUpMembersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Result() {
		fragment.page = 1;
		fragment.refreshing = true;
		fragment.loadMembers();
	}
}
