/*
 * Pull handlers for the posts list; both call requestPosts(false). Pull-down resets page to 1 and
 * logs a refresh event, while pull-up continues from the current page and logs the same event as
 * the last-item listener.
 */
package cn.albevex.activity;

import android.widget.ListView;

import cn.albevex.util.AnalyticsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MoreCreamDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MoreCreamDetailPosts posts;
	MoreCreamDetailRefreshListener(MoreCreamDetailPosts posts){
		this.posts = posts;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		posts.page = 1;
		posts.requestPosts(false);
		AnalyticsUtil.onEventWithLabel(posts,"quan322_refreshQuan",posts.fname);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		posts.requestPosts(false);
		AnalyticsUtil.onEventWithLabel(posts,"quan322_moreList",posts.fname);
	}
}
