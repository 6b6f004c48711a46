/*
 * Pull-to-refresh handler for AllSameAgeCircleList. A pull sets both the list's refresh and
 * pullRefresh flags to true, then reloads the list's data with the refresh flag.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AllSameAgeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AllSameAgeCircleList list;

    AllSameAgeRefreshListener(AllSameAgeCircleList list) {
        this.list = list;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both flags are set before loadData runs, so the reload sees a pull refresh already in
        // progress.
        list.refresh = list.pullRefresh = true;
        list.loadData(list.refresh);
    }
}
