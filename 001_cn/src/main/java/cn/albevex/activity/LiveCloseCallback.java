package cn.albevex.activity;

import cn.albevex.live.helper.LiveEntryHelper;
import cn.albevex.live.helper.LiveLogoutHelper;

/**
 * Once the live service has signed the user out, the home screen leaves live video.
 */
class LiveCloseCallback implements LiveEntryHelper.CloseCallback {
    final MMHomeActivity activity;

    LiveCloseCallback(MMHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        LiveLogoutHelper.getInstance(activity).logout();
    }
}
