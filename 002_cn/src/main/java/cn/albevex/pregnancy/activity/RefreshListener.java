package cn.albevex.pregnancy.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up at the end of the tag's thread list loads the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final KnowledgeDetailActivity activity;

    RefreshListener(KnowledgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadThreads(false);
    }
}
