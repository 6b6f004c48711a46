/*
 * Handles both pull gestures on MyReplyFragment's list: pulling down reloads from the first page,
 * pulling up requests the owner's current page.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyReplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyReplyFragment owner;

    MyReplyRefreshListener(MyReplyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        // Resetting page before loading makes the reload start from the first page.
        owner.page = 1;
        owner.loadReplyList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
        owner.loadReplyList();
    }
}
