/*
 * Retry action for ErrorViewHelper on TalkDetailActivity. It sets page to 1 and isRefresh to true
 * before calling loadDetail, so the detail loads as a fresh refresh.
 */
package cn.albevex.friends.activity;

import cn.albevex.util.ErrorViewHelper;

class TalkDetailResultListener implements ErrorViewHelper.ResultCallback {

    private final TalkDetailActivity activity;

    TalkDetailResultListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result() {
        activity.page = 1;
        activity.isRefresh = true;
        activity.loadDetail();
    }
}
