/*
 * Connects AttentionListFragment's pull gestures to paging: pulling down resets page to 1 so the
 * reload replaces the list, and pulling up requests the current page so it is appended.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AttentionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AttentionListFragment fragment;

    AttentionRefreshListener(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.loadList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadList(true);
    }
}
