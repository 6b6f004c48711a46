/*
 * Reaching the last row sets loadingMore, so loadData hides contentLayout. It then loads the
 * current page and sends ad exposure again.
 */
package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SameCityLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final SameCityFragment fragment;

    SameCityLoadMoreListener(SameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadingMore = true;
        fragment.loadData();
        fragment.trackExposure();
    }
}
