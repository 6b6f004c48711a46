/*
 * Receives a list request's outcome for MyActivityListFragment2. A successful result is cast to a
 * list of ActivityItem and handed to onActivitiesLoaded before the base handling runs. A server
 * error and a failed call both show state 1. When the network call completes, dialogBody is hidden
 * and the pull-to-refresh gesture is ended.
 */
package cn.albevex.activityparts.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.ActivityItem;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class ActivityListHttpHandler extends HttpCallback{
	final MyActivityListFragment2 fragment;
	ActivityListHttpHandler(MyActivityListFragment2 fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	protected void onPtSucc(String url, Object result) {
		handleList(url, (List<ActivityItem>) result);
    }
	protected void handleList(String url, List<ActivityItem> result) {
		fragment.onActivitiesLoaded(result);
		super.onPtSucc(url, result);
	}
	
	@Override
	protected void onPtError(String url, Result.ErrorMsg errorMsg) {
		fragment.showState(1);
	}
	@Override
    protected void onFail(int errCode, String errMsg) {
        fragment.showState(1);
    }
	@Override
	public void onNetworkComplete() {
		fragment.dialogBody.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();
		super.onNetworkComplete();
	}
}
