/*
 * Loads the next page of posts whenever the list's last item comes into view, by calling the
 * activity's loadMoreList.
 */
package cn.albevex.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 上拉加载更多监听
 *
 */
class PostsListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final PostsListActivity activity;

    PostsListLoadMoreListener(PostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMoreList();
    }
}
