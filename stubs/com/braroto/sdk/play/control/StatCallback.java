// Stand-in for the LeCloud play SDK's (com.braroto.sdk) statistics callback, which no registry serves:
// tells PlayController's StatHelper which stream and definition a report belongs to.
package com.braroto.sdk.play.control;

import com.braroto.sdk.bi.StatHelper;

class StatCallback implements StatHelper.Callback {
    private final PlayController controller;

    StatCallback(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public String getPlayInfo() {
        return "live=" + controller.getLiveId() + " video=" + controller.videoId
                + " definition=" + controller.getDefinition();
    }
}
