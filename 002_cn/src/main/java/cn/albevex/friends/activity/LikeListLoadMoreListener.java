/*
 * Loads more likes when the last list item comes into view. It calls requestPage without touching
 * page, unlike the pull-down refresh.
 */
package cn.albevex.friends.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LikeListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private final LikeListActivity activity;

    LikeListLoadMoreListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.requestPage();
    }
}
