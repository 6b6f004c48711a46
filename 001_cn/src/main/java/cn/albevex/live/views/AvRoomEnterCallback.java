package cn.albevex.live.views;

import cn.albevex.live.avcontrollers.AvRoomController;
import cn.albevex.live.model.LiveStateConfig;
import cn.albevex.util.ToastUtil;

/**
 * The host entered the room: the live screen opens and the set-up screen closes.
 */
class AvRoomEnterCallback extends AvRoomController.EnterAvRoomStrategyAbs {
    private final StartLiveActivity activity;

    AvRoomEnterCallback(StartLiveActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onEnterAvRoomSuccess() {
        activity.hideProgress();
        LiveStateConfig.isInLiveRoom = true;
        LiveStateConfig.inLiveMode = true;
        LiveStateConfig.hasPendingExit = false;
        LiveMainActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onEnterAvRoomError(String errorMsg) {
        activity.hideProgress();
        ToastUtil.show(errorMsg);
    }

    @Override
    public void handleLiveError(String errorMsg, int errorCode) {
        activity.hideProgress();
        ToastUtil.show(errorMsg);
    }
}
