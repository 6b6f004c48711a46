/*
 * Forwards each scroll of the parallax list to FriendFragment.updateParallax with the scrolled
 * view; scroll-state changes are ignored.
 */
package cn.albevex.friends.fragment;

import android.widget.AbsListView;

import cn.albevex.friends.view.ParallaxScollListView;

class ScrollListener implements ParallaxScollListView.ScrollListener {

	final FriendFragment fragment;
	ScrollListener(FriendFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll2(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		fragment.updateParallax(view);
	}

}
