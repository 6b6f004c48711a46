/*
 * Connects MustBuyListFragment's pull gestures to paging: pulling down sets page to 1 so the
 * reload replaces items, and pulling up requests the current page, which onListLoaded appends.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MustBuyListFragment fragment;

    RefreshListener2(MustBuyListFragment fragment) {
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
