/*
 * HTTP callback for SignUpMembersFragment. A parsed member list goes to onMembersLoaded. A failure
 * asks for error view 1 and a server error for view 12. Completion hides the loading body and ends
 * the grid's refresh animation before the base class runs.
 */
package cn.albevex.activityparts.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.activityparts.bean.SignUpMembers;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class SignUpMembersCallback extends HttpCallback {

	final SignUpMembersFragment fragment;

	SignUpMembersCallback(SignUpMembersFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	protected void onMembersSucc(String method, List<SignUpMembers> list) {
		fragment.onMembersLoaded(list);
		super.onPtSucc(method, list);
	}

	@Override
	protected void onFail(int errorType, String errorMsg) {
		fragment.showErrorView(1);
	}

	@Override
	protected void onPtError(String error, Result.ErrorMsg status) {
		// Page 1 means nothing has loaded since the last reset. Clearing then empties members, so
		// showErrorView(12) actually shows the error. On later pages the loaded members stay and
		// the error view remains hidden.
		if (fragment.page == 1) {
			fragment.members.clear();
			fragment.memberAdapter.notifyDataSetChanged();
		}
		fragment.showErrorView(12);
	}

	@Override
	public void onNetworkComplete() {
		fragment.dialogBody.setVisibility(View.GONE);
		fragment.refreshGrid.onRefreshComplete();
		super.onNetworkComplete();
	}

	@Override
	protected void onPtSucc(String url, Object obj) {
		// Unchecked cast: the payload is assumed to be a list of SignUpMembers.
		onMembersSucc(url, (List<SignUpMembers>) obj);
	}
}
