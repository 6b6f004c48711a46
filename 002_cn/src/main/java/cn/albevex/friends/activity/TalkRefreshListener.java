/*
 * Pull-to-refresh listener that sets the activity's paging state and then reloads comments.
 */
package cn.albevex.friends.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新加载
 */
class TalkRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TalkDetailActivity activity;

    TalkRefreshListener(TalkDetailActivity talkDetailActivity) {
        this.activity = talkDetailActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新
        activity.page = 1;
        activity.isRefresh = true;
        // loadComments reads page and isRefresh, so both must be set before this call.
        activity.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 加载下一页
        activity.isRefresh = false;
        // page is left as it is; only the refresh flag changes.
        activity.loadComments();
    }

}
