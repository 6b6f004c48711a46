/*
 * Pull-to-refresh listener for MyActivityListFragment: pulling down sets page back to 1 before
 * loading, so the first page is fetched again, while pulling up loads with page left as it is;
 * neither shows the loading overlay.
 */
package cn.albevex.activityparts.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyRelPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyActivityListFragment fragment;

	MyRelPullListener(MyActivityListFragment fragment) {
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
