/*
 * When the last list row becomes visible, MyActivityListFragment loads activities again without
 * the loading overlay.
 */
package cn.albevex.activityparts.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyRelLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final MyActivityListFragment fragment;

	MyRelLoadMoreListener(MyActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		fragment.loadActivities(false);
	}

}
