/*
 * Runs the next article search request when the fragment's list is pulled, with no loading overlay
 * and no page reset.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ArticleSearchFragment fragment;

    ArticleRefreshListener(ArticleSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passing refresh as false keeps pageNo, so the request asks for the page after those
        // already shown.
        this.fragment.onSearch(false,false);
    }
}
