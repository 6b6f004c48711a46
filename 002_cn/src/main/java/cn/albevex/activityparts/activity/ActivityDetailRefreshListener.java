/*
 * Connects the detail screen's pull-to-refresh gestures to ActivityDetail. Pulling down calls
 * reloadDetail with false (the error-view and reload-click paths pass true), while pulling up asks
 * for the next comment page.
 */
package cn.albevex.activityparts.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ActivityDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ActivityDetail activity;

    ActivityDetailRefreshListener(ActivityDetail activityDetail) {
        this.activity = activityDetail;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // pageNum is reset first so that the next comment result replaces the list instead of
        // appending to it, as ActivityDetailCommentRequest does for page 1.
        this.activity.pageNum = 1;
        ActivityDetail.reloadDetail(this.activity, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.loadComments();
    }
}
