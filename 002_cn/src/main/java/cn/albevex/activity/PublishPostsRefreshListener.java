/*
 * Maps the published-posts list's pull gestures to loads. Pulling down resets page to 1 before
 * loading, while pulling up loads with the current page.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新及上拉加载更多监听
 * 
 */
class PublishPostsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PublishPostsList list;

    PublishPostsRefreshListener(PublishPostsList list) {
        this.list = list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        list.page = 1;
        list.loadPosts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        list.loadPosts();
    }
}
