/*
 * After the adapter reports a member action, this redraws the list and re-checks the empty view.
 * It then passes the returned json to the host activity's OnStateChangeListener.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.activityparts.adapter.SignUpMgrAdapter;

class MemberActionCallback implements SignUpMgrAdapter.OnActionListener {
	final SignUpMgrMembersFragment fragment;

	MemberActionCallback(SignUpMgrMembersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String json) {
		fragment.adapter.notifyDataSetChanged();
		fragment.updateCheckState();
		fragment.listener.onStateChange(json);
	}
}
