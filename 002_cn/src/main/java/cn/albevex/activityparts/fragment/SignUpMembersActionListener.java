/*
 * Adapter callback for SignUpMembersFragment2 after a member's status changes: the list is
 * redrawn, the empty state is checked again, and the new status is passed to the host activity's
 * listener.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.activityparts.adapter.SignUpMgrAdapter;

class SignUpMembersActionListener implements SignUpMgrAdapter.OnActionListener {

	final SignUpMembersFragment2 fragment;

	SignUpMembersActionListener(SignUpMembersFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String status) {
		// 本地状态改变,则应该通知上级页面
		fragment.memberAdapter.notifyDataSetChanged();
		fragment.showEmptyState();
		fragment.listener.onStateChange(status);
	}

}
