/*
 * When the last list item becomes visible, moves to a later page and asks the strategy to load it
 * without a full page refresh.
 */
package cn.albevex.post.detail;

import cn.albevex.util.StringUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Loads the next page when the last item becomes visible */
class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    private final DetailActivity activity;

    LoadMoreListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.isLoadMore = true;
        if (!activity.isLoadPrevious) {

            activity.currentPage++;
        } else {
            activity.isLoadPrevious = false;
            // Adds the number of 20-floor pages that StringUtils.getPageCount reports for the
            // floors already in the list, and ends previous-page mode.
            activity.currentPage = activity.currentPage + StringUtils.getPageCount(activity.floorList.size(), 20);
        }
        activity.strategy.refresh(false);
    }
}
