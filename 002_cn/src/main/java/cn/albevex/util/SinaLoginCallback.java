/*
 * On confirm of the Sina login-share popup, logs an event and posts the fixed share text through
 * ShareHelper.shareToSinaDirect.
 */
package cn.albevex.util;

class SinaLoginCallback implements ScorePopup.ScoreListener {
    final ShareHelper shareHelper ;

    SinaLoginCallback(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onConfirm() {
        AnalyticsUtil.onEvent(shareHelper.activity, "login_sharesinaok");
        shareHelper.shareToSinaDirect();
    }
}
