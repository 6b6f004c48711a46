package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ToolsRefreshListener implements PullToRefreshBase.d<ListView> {

    final ToolsListFragment fragment;
    ToolsRefreshListener(ToolsListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Resets to page 1 so the reply replaces the list. b keeps page, so its reply appends.
        fragment.page = 1;
        fragment.loadPage();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage();
    }
}
