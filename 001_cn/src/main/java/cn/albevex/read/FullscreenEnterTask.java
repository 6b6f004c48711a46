package cn.albevex.read;

import android.content.pm.ActivityInfo;

/** Turns the screen for a full-screen video and lets the page fill it. */
class FullscreenEnterTask implements Runnable {
    private final ReadDetailActivity activity;

    FullscreenEnterTask(ReadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.originalWebViewHeight = activity.webView.getLayoutParams().height;
        activity.setWebViewFullHeight();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.fullscreenInterface.setFullScreen(true);
    }
}
