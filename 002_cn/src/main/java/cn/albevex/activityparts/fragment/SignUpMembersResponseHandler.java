/*
 * Carries the result of a member-list request back to SignUpMembersFragment2. A successful body is
 * cast to a list of SignUpMgrMembers and given to onMembersLoaded, then the base success handling
 * runs. onFail shows state 1 and onPtError shows state 2, and either one only appears while no
 * members are loaded. On completion, the loading overlay is hidden, the list is shown and the
 * refresh indicator is reset.
 */
package cn.albevex.activityparts.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.activityparts.bean.SignUpMgrMembers;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class SignUpMembersResponseHandler extends HttpCallback {

	final SignUpMembersFragment2 fragment;

	SignUpMembersResponseHandler(SignUpMembersFragment2 fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onPtSucc(String from, Object bean) {
		onMembersReceived(from, (List<SignUpMgrMembers>) bean);
	}

	protected void onMembersReceived(String from, List<SignUpMgrMembers> data) {
		fragment.onMembersLoaded(data);
		super.onPtSucc(from, data);
	}

	@Override
	protected void onFail(int reason, String desc) {
		fragment.showState(1);
	}

	@Override
	protected void onPtError(String from, Result.ErrorMsg error) {
		fragment.showState(2);
	}

	@Override
	public void onNetworkComplete() {
		fragment.dialogBody.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.listView.onRefreshComplete();
		super.onNetworkComplete();
	}

}
