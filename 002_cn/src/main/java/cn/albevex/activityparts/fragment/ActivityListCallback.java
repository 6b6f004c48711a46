/*
 * HTTP callback for MyActivityListFragment's list request. A parsed list goes to
 * onActivitiesLoaded. A failure hides the empty-state widgets and asks the fragment for error view
 * 1, and a server error also asks for view 1. When the network call completes it hides the loading
 * body and ends the pull-to-refresh animation, then lets the base class finish its own work.
 */
package cn.albevex.activityparts.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.ActivityItem;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class ActivityListCallback extends HttpCallback {
	final MyActivityListFragment fragment;

	ActivityListCallback(MyActivityListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	protected void onListSucc(String method, List<ActivityItem> list) {
		fragment.onActivitiesLoaded(list);
		super.onPtSucc(method, list);
	}

	@Override
	protected void onFail(int errorType, String errorMsg) {
		// Hides the "no activity" prompt and button first, so they are not left on screen under
		// the error view.
		fragment.writeButton.setVisibility(View.GONE);
		fragment.contentText.setVisibility(View.GONE);
		fragment.noActivityLayout.setVisibility(View.GONE);
		fragment.showErrorView(1);
	}

	@Override
	protected void onPtError(String error, Result.ErrorMsg status) {
		fragment.showErrorView(1);
	}

	@Override
	public void onNetworkComplete() {
		fragment.dialogBody.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();
		super.onNetworkComplete();
	}

	@Override
	protected void onPtSucc(String url, Object obj) {
		// Unchecked cast: the payload is trusted to be a list of ActivityItem, and a different
		// element type would only fail later, when an item is read.
		onListSucc(url, (List<ActivityItem>) obj);
	}
}
