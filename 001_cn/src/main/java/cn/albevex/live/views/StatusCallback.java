package cn.albevex.live.views;

import cn.albevex.util.ErrorViewHelper;

/**
 * The error view's refresh: asks for the live session again.
 */
class StatusCallback implements ErrorViewHelper.ResultCallback {
    private final StartLiveActivity activity;

    StatusCallback(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result() {
        activity.settingLayout.setVisibility(android.view.View.VISIBLE);
        activity.requestLiveSession();
    }
}
