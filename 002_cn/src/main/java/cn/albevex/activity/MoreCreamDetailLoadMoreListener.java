/*
 * When the last item shows, requests more posts with requestPosts(false) and logs the more-list
 * analytics event labelled with posts.fname.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MoreCreamDetailLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MoreCreamDetailPosts posts;
	MoreCreamDetailLoadMoreListener(MoreCreamDetailPosts posts){
		this.posts = posts;
	}
	@Override
	public void onLastItemVisible() {
		posts.requestPosts(false);
		AnalyticsUtil.onEventWithLabel(posts,"quan322_moreList",posts.fname);
	}
}
