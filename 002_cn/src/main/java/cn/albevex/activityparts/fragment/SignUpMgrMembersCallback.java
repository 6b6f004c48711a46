/*
 * HTTP callback for SignUpMgrMembersFragment. A parsed list goes to onMembersLoaded. A failure
 * asks for error view 1 and a server error for view 2. Completion hides the loading body, makes
 * the list visible, ends the refresh animation and then lets the base class finish.
 */
package cn.albevex.activityparts.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.activityparts.bean.SignUpMgrMembers;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class SignUpMgrMembersCallback extends HttpCallback {

	public SignUpMgrMembersCallback(SignUpMgrMembersFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	final SignUpMgrMembersFragment fragment;

	protected void onMembersSucc(String method, List<SignUpMgrMembers> list) {
		fragment.onMembersLoaded(list);
		super.onPtSucc(method, list);
	}

	@Override
	protected void onFail(int errorType, String errorMsg) {
		fragment.showErrorView(1);
	}

	@Override
	protected void onPtError(String error, Result.ErrorMsg status) {
		fragment.showErrorView(2);
	}

	@Override
	public void onNetworkComplete() {
		fragment.dialogBody.setVisibility(View.GONE);
		// Sets the list back to visible before the refresh animation is ended.
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.listView.onRefreshComplete();
		super.onNetworkComplete();
	}

	@Override
	protected void onPtSucc(String url, Object obj) {
		// Unchecked cast: the payload is assumed to be a list of SignUpMgrMembers.
		onMembersSucc(url, (List<SignUpMgrMembers>) obj);
	}
}
