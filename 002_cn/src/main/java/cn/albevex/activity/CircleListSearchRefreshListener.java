/*
 * Pull-to-refresh handler for circle search. It loads more circles for the keyword last stored by
 * the search button.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CircleListSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CircleListSearchActivity activity;

    CircleListSearchRefreshListener(CircleListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMoreCircles(activity.keyword);
    }
}
