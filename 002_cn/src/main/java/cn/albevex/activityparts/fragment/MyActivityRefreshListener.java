/*
 * When MyActivity reports a result, MyActivityListFragment reloads its activities with the loading
 * overlay shown.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.activityparts.activity.MyActivity;

class MyActivityRefreshListener implements MyActivity.ResultListener {

	final MyActivityListFragment fragment;

	MyActivityRefreshListener(MyActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult() {
		fragment.loadActivities(true);
	}
	
}
