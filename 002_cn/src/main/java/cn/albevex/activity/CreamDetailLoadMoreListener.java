/*
 * Last-item-visible handler for the cream detail list. It calls loadPosts(false) at the current
 * page and logs a more-list event labelled with the forum name.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CreamDetailLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CreamDetail detail;

    CreamDetailLoadMoreListener(CreamDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onLastItemVisible() {
        detail.loadPosts(false);
        AnalyticsUtil.onEventWithLabel(detail,"quan322_moreList", detail.forumName);
    }
}
