/*
 * Passes the result of an activity-list request on to MyActivityListFragment. A successful body is
 * cast to a list of ActivityItem and given to onActivitiesLoaded. Both failure paths show the
 * fragment's error view with type 1. When the request finishes, the loading overlay is hidden and
 * the pull-to-refresh indicator is reset, and only then does the base class run its own handling.
 */
package cn.albevex.activityparts.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.ActivityItem;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class ActivityListResponseHandler extends HttpCallback {

	final MyActivityListFragment fragment;

	ActivityListResponseHandler(MyActivityListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onPtSucc(String from, Object bean) {
		onActivitiesReceived(from, (List<ActivityItem>) bean);
	}

	protected void onActivitiesReceived(String from,
			List<ActivityItem> activityList) {
		fragment.onActivitiesLoaded(activityList);
		// The fragment updates its list first, and the base success handling runs after it.
		super.onPtSucc(from, activityList);
	}

	@Override
	protected void onPtError(String from, Result.ErrorMsg error) {
		fragment.showErrorView(1);
	}

	@Override
	protected void onFail(int reason, String desc) {
		fragment.showErrorView(1);
	}

	@Override
	public void onNetworkComplete() {
		fragment.dialogBody.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();

		super.onNetworkComplete();
	}
}
