/*
 * Pull-down resets page to 1 so that handleList replaces the rows. Pull-up asks for the page
 * handleList last advanced to. Neither shows the loading body.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearlyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NearlyMamaFragment fragment;

    NearlyRefreshListener(NearlyMamaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.loadList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadList(false);
    }
}
