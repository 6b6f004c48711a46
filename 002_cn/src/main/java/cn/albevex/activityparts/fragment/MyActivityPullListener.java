/*
 * Pull-to-refresh listener for MyActivityListFragment2: pulling down resets page to 1 so the reply
 * replaces the list, while pulling up loads the current page, which onActivitiesLoaded has already
 * advanced past the last page shown.
 */
package cn.albevex.activityparts.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyActivityPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyActivityListFragment2 fragment;

	MyActivityPullListener(MyActivityListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page = 1;
		fragment.loadActivities(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadActivities(false);
	}

}
