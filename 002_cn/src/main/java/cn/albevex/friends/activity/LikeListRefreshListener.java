/*
 * Pull handler for LikeListActivity. Pulling down sets page to 1 before requesting, so the first
 * page loads again. Pulling up calls requestPage with page as it stands.
 */
package cn.albevex.friends.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LikeListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final LikeListActivity activity;

    LikeListRefreshListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestPage();
    }
}
