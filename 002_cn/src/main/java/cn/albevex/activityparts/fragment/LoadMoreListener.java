/*
 * Calls MyActivityListFragment2's loadActivities with false each time the list reports its last
 * item visible, so scrolling to the end asks for more rows.
 */
package cn.albevex.activityparts.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener{

	final MyActivityListFragment2 fragment;
	LoadMoreListener(MyActivityListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLastItemVisible() {
		fragment.loadActivities(false);
	}

}
