package cn.albevex.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last row loads the next page, unless a load is running.
 */
class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final SameCityActivity activity;

    LastItemVisibleListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.isLoadingMore || activity.isRefreshing) {
            return;
        }
        activity.isLoadingMore = true;
        activity.loadPosts();
    }
}
