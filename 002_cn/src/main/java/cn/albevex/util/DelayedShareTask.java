/*
 * Runs once after the delay in ShareHelper.retryPendingShare and reads the shared
 * MMApplication.retryCount: 1 offers a Sina login-share popup, 2 a QQ one, and any other value
 * shows nothing.
 */
package cn.albevex.util;

class DelayedShareTask implements Runnable {
    final ShareHelper shareHelper;

    DelayedShareTask(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void run() {
        if (MMApplication.retryCount == 1) {
            ScorePopup popup = new ScorePopup(shareHelper.activity, shareHelper.sinaLoginCallback);
            popup.showLoginShare(shareHelper.anchorView, true);
        } else if (MMApplication.retryCount == 2) {
            ScorePopup popup = new ScorePopup(shareHelper.activity, shareHelper.qqLoginCallback);
            popup.showLoginShare(shareHelper.anchorView, false);
        }
        // Reset on every run, so the next retry shows a popup only if the count is set again.
        MMApplication.retryCount = 0;
    }
}
