package cn.albevex.activityparts.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CommentActivity activity;

    CommentRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-down restarts at page 1 so the list callback clears the comments on success.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.loadComments();
    }

    /**
     * Pull-up continues from the current page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments();
    }
}
