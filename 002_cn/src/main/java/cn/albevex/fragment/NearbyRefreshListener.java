/*
 * Handles pull gestures on NearbyMamaFragment's list without the loading body; pull-up requests
 * the current page, whose result is appended.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearbyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NearbyMamaFragment owner;

    NearbyRefreshListener(NearbyMamaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        // With a stored fix, pull-down reloads from page 1; with either coordinate still zero it
        // restarts location instead, and onLocation sends the request when a fix arrives.
        if (owner.latitude != 0 && owner.longitude != 0) {
            owner.page = 1;
            owner.requestNearby(false);
        } else {
            owner.locationHelper.startLocation();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
        owner.requestNearby(false);
    }
}
