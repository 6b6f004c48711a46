package cn.albevex.friends.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Load-more loads with the current page value, without resetting it.
 */
class LikeListLoadMoreListener implements PullToRefreshBase.a_2 {
    private final LikeListActivity activity;

    LikeListLoadMoreListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.requestPage();
    }
}
