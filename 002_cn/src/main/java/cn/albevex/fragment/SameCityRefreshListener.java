/*
 * Pull-down restarts at page 1 and sets refreshing; pull-up sets loadingMore and keeps the page.
 * Either flag makes loadData hide contentLayout, and only pull-up sends ad exposure again.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SameCityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SameCityFragment fragment;

    SameCityRefreshListener(SameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.refreshing = true;
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadingMore = true;
        fragment.loadData();
        fragment.trackExposure();
    }
}
