package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last row loads the next page, the same as pull up, without showing the loading
 * body: not while a page is still loading, nor once pull-up is off (after an empty page or an
 * error).
 */
class NearlyLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final NearlyMamaFragment fragment;

    NearlyLoadMoreListener(NearlyMamaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.loading || fragment.listView.getMode() != PullToRefreshBase.Mode.BOTH) return;
        fragment.loadList(false);
    }
}
