/*
 * Requests the next must-buy page when the last row comes into view, passing true so the loading
 * overlay stays hidden.
 */
package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MustBuyListFragment fragment;

    LastItemVisibleListener(MustBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadList(true);
    }
}
