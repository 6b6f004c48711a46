/*
 * Handles the save request for the notice setting. On success it refreshes remindButton's
 * background from the "remindyesorno" key. When the call completes, whether or not it succeeded,
 * it dismisses the activity's loading dialog right away.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class NoticeSaveResponse extends HttpCallback {

    final NoticeSettingActivity activity;

    @Override
    protected void onPtSucc(String url, Object jsonStr) {
        String result = (String) jsonStr;
        showSaveResult(url, result);
    }

    protected void showSaveResult(String url, String result) {
        // The response string is not read here. The button state comes only from the stored
        // "remindyesorno" preference.
        activity.updateBackground(activity.remindButton, "remindyesorno");
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        activity.loadingDialog.dismiss();
        super.onNetworkComplete();
    }

    NoticeSaveResponse(NoticeSettingActivity noticesettingactivity, Context mContext) {
        super(mContext);
        activity = noticesettingactivity;
    }
}
