/*
 * Loads more of MyReplyFragment's replies when the list's last row scrolls into view, requesting
 * whatever page the owner currently holds.
 */
package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyReplyLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MyReplyFragment owner;

    MyReplyLoadMoreListener(MyReplyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLastItemVisible() {
        owner.loadReplyList();
    }
}
