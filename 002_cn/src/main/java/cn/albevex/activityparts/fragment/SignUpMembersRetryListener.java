/*
 * Retry callback from the error view helper for SignUpMembersFragment2: it restarts loading from
 * page 1 with refreshing set, so the reply replaces any listed members.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.util.ErrorViewHelper;

class SignUpMembersRetryListener implements ErrorViewHelper.ResultCallback {

	final SignUpMembersFragment2 fragment;

	SignUpMembersRetryListener(SignUpMembersFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Result() {
		fragment.page = 1;
		fragment.refreshing = true;
		fragment.loadMembers();
	}

}
