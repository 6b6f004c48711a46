/*
 * Connects the pull-to-refresh gestures on the praise list to loadPraises(true). Pulling down
 * first resets page to 1, so the list reloads from the start. Pulling up keeps the current page
 * value.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PostPraiseRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	PostPraiseRefreshListener(PostPraiseList postpraiselist) {
		list = postpraiselist;
	}

	final PostPraiseList list;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		list.page = 1;
		list.loadPraises(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		list.loadPraises(true);
	}
}
