package cn.albevex.activityparts.fragment;

import cn.albevex.activityparts.adapter.SignUpMgrAdapter;

class SignUpMembersFrameActionListener implements SignUpMgrAdapter.OnActionListener {

	final SignUpMembersFrameFragment fragment;

	SignUpMembersFrameActionListener(SignUpMembersFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String status) {
		// 本地状态改变,则应该通知上级页面
		fragment.memberAdapter.notifyDataSetChanged();
		// The empty view is checked against the list as the adapter left it, then the host
		// activity gets the new status.
		fragment.showEmptyState();
		fragment.listener.onStateChange(status);
	}

}
