/*
 * When the user confirms the QQ login-share popup, logs an event and shares the site to QQ with
 * three string resources, then routes the boolean result to the helper's qqShareListener.
 */
package cn.albevex.util;

import cn.albevex.activity.R;

class QqLoginCallback implements ScorePopup.ScoreListener {
    final ShareHelper shareHelper;

    QqLoginCallback(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onConfirm() {
        final QqShareManager qqShare = new QqShareManager(shareHelper.activity);
        AnalyticsUtil.onEvent(shareHelper.activity, "login_shareqqok");
        qqShare.shareSiteToQq(shareHelper.activity.getString(R.string.qq_share_title),
                shareHelper.activity.getString(R.string.qq_share_message), shareHelper.activity.getString(R.string.qq_share_summary));
        // The listener is a QqShareResultListener, which toasts and notifies on success.
        qqShare.setBoolCallback(shareHelper.qqShareListener);
    }
}
