/*
 * Requests MyTopicFragment's current page when the last row becomes visible; since onPageLoaded
 * advances page after each non-empty result, this fetches the next page.
 */
package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyTopicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MyTopicFragment owner;

    MyTopicLoadMoreListener(MyTopicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLastItemVisible() {
        owner.requestPage();
    }
}
