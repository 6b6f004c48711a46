/*
 * Retry hook for NearbyMamaFragment's error view.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class NearbyLocationCallback implements ErrorViewHelper.ResultCallback {
    final NearbyMamaFragment owner;

    NearbyLocationCallback(NearbyMamaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void Result() {
        // Zero coordinates mean no fix yet, so location restarts and onLocation sends the request
        // once a fix arrives; otherwise the current page is requested with the loading body.
        if (owner.latitude != 0 && owner.longitude != 0) {
            owner.requestNearby(true);
        } else {
            owner.locationHelper.startLocation();
        }
    }
}
