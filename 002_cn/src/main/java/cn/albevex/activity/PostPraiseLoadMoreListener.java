/*
 * Loads more praise entries when the last list item comes into view, by calling loadPraises(true)
 * on PostPraiseList.
 */
package cn.albevex.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PostPraiseLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final PostPraiseList list;

	PostPraiseLoadMoreListener(PostPraiseList postpraiselist) {
		list = postpraiselist;
	}

	@Override
	public void onLastItemVisible() {
		list.loadPraises(true);
	}
}
