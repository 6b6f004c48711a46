package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the same-city posts from page 1; pull up loads the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SameCityActivity activity;

    RefreshListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = true;
        activity.pageNumber = 1;
        activity.lastDateline = null;
        activity.loadPosts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isLoadingMore = true;
        activity.loadPosts();
    }
}
