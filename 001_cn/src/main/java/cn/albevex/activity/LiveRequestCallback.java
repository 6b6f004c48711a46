package cn.albevex.activity;

import cn.albevex.live.avcontrollers.AvRoomController;
import cn.albevex.live.helper.LiveLogoutHelper;
import cn.albevex.util.ToastUtil;

/**
 * Answer to the home screen joining live video again after the user changed: on a failure the
 * live sessions are left.
 */
class LiveRequestCallback extends AvRoomController.EnterAvRoomStrategyAbs {
    final MMHomeActivity activity;

    LiveRequestCallback(MMHomeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onEnterAvRoomSuccess() {
    }

    @Override
    public void onEnterAvRoomError(String errorMsg) {
        ToastUtil.show(errorMsg);
        activity.stopLiveSessions();
    }

    @Override
    public void handleLiveError(String errorMsg, int errorCode) {
        LiveLogoutHelper.getInstance(activity).handleLiveError(errorCode, errorMsg);
    }
}
