/*
 * Turns a pull-to-refresh gesture on the search list into a follow-up search. Passing false for
 * both flags keeps pageNo, so the next page is fetched without showing the loading body.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchUserRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

    final SearchUserFragment fragment;
    SearchUserRefreshListener(SearchUserFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.onSearch(false, false);
    }
}
