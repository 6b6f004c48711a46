/*
 * Reloads the posts list after the error view reports a result, showing the loading view and
 * marking the list entry as a refresh.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.post.postslist.PostsListEntry;
import cn.albevex.util.ErrorViewHelper;

/**
 * 结果回调监听
 *
 */
class PostsListLoginResultListener implements ErrorViewHelper.ResultCallback {
    final PostsListActivity activity;

    PostsListLoginResultListener(PostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.listEntry.setRefresh(true);

        // When checkTypeValue is 2 in MODE_MMQ_CIRCLE the strategy loads from cache; otherwise it
        // loads data. Both calls pass true.
        if (activity.checkTypeValue == 2 && activity.model == PostsListEntry.MODE_MMQ_CIRCLE) {
            activity.postsListStrategy.loadCache(true, activity.listEntry);
        } else {
            activity.postsListStrategy.loadData(true, activity.listEntry);
        }
    }
}
