package cn.albevex.live.views;

import cn.albevex.live.helper.LiveEntryHelper;

/**
 * The live session: once signed in the set-up form is usable; otherwise the error view offers a
 * retry.
 */
class LiveEntryCallback implements LiveEntryHelper.EntryCallback {
    final StartLiveActivity activity;

    LiveEntryCallback(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntrySuccess() {
        activity.hideLoading();
        activity.settingLayout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onEntryError(int errorType, String msg) {
        activity.hideLoading();
        activity.showErrorView(errorType);
    }
}
