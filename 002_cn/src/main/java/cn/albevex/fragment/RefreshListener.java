/*
 * Pull-to-refresh listener that calls loadData on each refresh gesture. By its import it binds to
 * app.circle.list.CircleListFragment, not the same-named class in this package.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import app.circle.list.CircleListFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CircleListFragment fragment;

    RefreshListener(CircleListFragment circleListFragment) {
        this.fragment = circleListFragment;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadData();
    }
}
