/*
 * Routes the pull gestures of the posts list to the activity. Pulling down refreshes the list, and
 * pulling up calls loadMoreList, the same call the last-item listener makes.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听
 *
 */
class PostsListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PostsListActivity activity;

    PostsListRefreshListener(PostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMoreList();
    }
}
