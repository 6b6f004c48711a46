/*
 * Two-way pull handler for the cream detail list. Pulling down resets page to 1 before calling
 * loadPosts(false); pulling up calls it at the current page. Each direction logs its own event
 * labelled with the forum name.
 */
package cn.albevex.activity;

import android.widget.ListView;

import cn.albevex.util.AnalyticsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CreamDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CreamDetail detail;

    CreamDetailRefreshListener(CreamDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page must be reset before loadPosts runs, or the pull-down would fetch the next page
        // instead of the first.
        detail.page = 1;
        detail.loadPosts(false);
        AnalyticsUtil.onEventWithLabel(detail,"quan322_refreshQuan", detail.forumName);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        detail.loadPosts(false);
        AnalyticsUtil.onEventWithLabel(detail,"quan322_moreList", detail.forumName);
    }
}
