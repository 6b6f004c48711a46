/*
 * Maps pull gestures to page changes: pulling down steps back one page and marks load-previous
 * mode, pulling up moves forward, and both then refresh through the strategy without a full page
 * reload.
 */
package cn.albevex.post.detail;

import android.widget.ListView;

import cn.albevex.util.StringUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull down for the previous page, pull up for the next page */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final DetailActivity activity;

    PullRefreshListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isLoadMore = false;

        if (activity.currentPage > 1) {
            activity.currentPage = activity.currentPage - 1;
            activity.isLoadPrevious = true;

            // Reaching page 1 ends load-previous mode and resets totalPage to 0, as does pulling
            // down when already on page 1.
            if (activity.currentPage == 1) {
                activity.isLoadPrevious = false;
                activity.totalPage = 0;
            }
        } else {
            activity.isLoadPrevious = false;
            activity.currentPage = 1;
            activity.totalPage = 0;
        }

        activity.strategy.refresh(false);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isLoadMore = true;

        if (!activity.isLoadPrevious) {
            // 添加data
            activity.currentPage++;

        } else {
            activity.isLoadPrevious = false;
            // Skips ahead by the page count StringUtils.getPageCount gives for the loaded floors
            // at 20 per page, and leaves load-previous mode.
            activity.currentPage = activity.currentPage + StringUtils.getPageCount(activity.floorList.size(), 20);
        }
        activity.strategy.refresh(false);

    }
}
