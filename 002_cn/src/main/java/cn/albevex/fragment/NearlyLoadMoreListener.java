package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the last row loads the next page, the same as pull up, without showing the loading
 * body.
 */
class NearlyLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final NearlyMamaFragment fragment;

    NearlyLoadMoreListener(NearlyMamaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadList(false);
    }
}
