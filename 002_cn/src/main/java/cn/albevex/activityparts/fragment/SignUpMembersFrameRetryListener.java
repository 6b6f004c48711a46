/*
 * Retry callback from the error view helper for SignUpMembersFrameFragment: it starts a full
 * reload, resetting page to 1 and setting refreshing so the reply replaces the list.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.util.ErrorViewHelper;

class SignUpMembersFrameRetryListener implements ErrorViewHelper.ResultCallback {

	final SignUpMembersFrameFragment fragment;

	SignUpMembersFrameRetryListener(SignUpMembersFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Result() {
		fragment.page = 1;
		fragment.refreshing = true;
		fragment.loadMembers();
	}

}
