// Stand-in for the LeCloud play SDK's (com.braroto.sdk) play handler, which no registry serves:
// hands the player status messages that PlayController.videoStatus sends (what 1) back to the
// controller on the main thread.
package com.braroto.sdk.play.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayHandler extends Handler {
    private final PlayController controller;

    PlayHandler(PlayController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PlayController.handleStatusMessage(controller, msg.obj);
        }
    }
}
