/*
 * Load-more trigger for the parallax list. It clears needRefresh so that FriendDynamicListCallback
 * finishes load-more instead of calling loadMore, logs the "GF_more" event, and then requests the
 * next page of dynamics.
 */
package cn.albevex.friends.fragment;

import cn.albevex.friends.view.ParallaxScollListView;
import cn.albevex.util.AnalyticsUtil;

class LoadMoreListener implements ParallaxScollListView.LoadMoreListener {
	final FriendFragment fragment;

	LoadMoreListener(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.needRefresh = false;
		AnalyticsUtil.onEvent(fragment.getActivity(), "GF_more");
		fragment.requestDynamics();
	}

}
