/*
 * Maps pull gestures on the joined-activities list to loads. Pulling down restarts from page 1.
 * Pulling up requests the fragment's current page, which a non-empty load has already moved past
 * the rows shown.
 */
package cn.albevex.activityparts.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ActivityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final JoinedActivityFragment fragment;

	ActivityRefreshListener(JoinedActivityFragment fragment) {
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
