/*
 * Loads the next page of thread results when the list is pulled from the end.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ThreadRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchThreadFragment fragment;

    ThreadRefreshListener(SearchThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting refreshing to false makes the next result append to the current list.
        fragment.refreshing = false;
        // With refresh false, pageNo keeps the value showCircleThreads or showSameCityThreads
        // advanced it to, and no loading body is shown.
        fragment.onSearch(false, false);

    }
}
