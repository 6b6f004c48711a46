/*
 * Drives CommentActivity paging from the pull-to-refresh list. Pulling down resets page to 1
 * before loading, so the callback replaces the list. Pulling up loads the current page, which the
 * callback advanced after the last non-empty page.
 */
package cn.albevex.activityparts.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final CommentActivity activity;

    PullRefreshListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        activity.page = 1;
        activity.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        activity.loadComments();
    }
}
