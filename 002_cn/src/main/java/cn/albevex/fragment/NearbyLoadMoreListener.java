/*
 * Requests NearbyMamaFragment's current page without the loading body when the last row becomes
 * visible; the result is appended.
 */
package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearbyLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final NearbyMamaFragment owner;

    NearbyLoadMoreListener(NearbyMamaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLastItemVisible() {
        owner.requestNearby(false);
    }
}
