package cn.albevex.live.views;

import cn.albevex.live.avcontrollers.AvRoomController;
import cn.albevex.live.model.LiveStateConfig;

/**
 * The host left the room: no longer live, and the set-up screen closes.
 */
class AvRoomLeaveCallback extends AvRoomController.ExitAvRoomBack {
    private final StartLiveActivity activity;

    AvRoomLeaveCallback(StartLiveActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onExitAvRoom() {
        LiveStateConfig.isInLiveRoom = false;
        LiveStateConfig.inLiveMode = false;
        activity.finish();
    }
}
