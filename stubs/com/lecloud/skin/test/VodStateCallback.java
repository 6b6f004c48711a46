// Stand-in for the LeCloud player skin's (com.lecloud.skin) on-demand test screen state callback,
// which no registry serves: logs each player state change.
package com.lecloud.skin.test;

import com.braroto.sdk.base.util.Logger;
import com.lecloud.skin.PlayerStateCallback;

class VodStateCallback implements PlayerStateCallback {
    private final MainActivity1 activity;

    VodStateCallback(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChange(int state) {
        Logger.d(activity.getClass().getSimpleName(), "player state " + state);
    }
}
