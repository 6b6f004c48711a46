/*
 * Maps the two pull gestures on the tools list to paging: pulling down resets page to 1 so that
 * showTools replaces the list, and pulling up requests the page currently held in page.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ToolsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ToolsListFragment fragment;
    ToolsRefreshListener(ToolsListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage();
    }
}
