package cn.albevex.read;

import android.content.pm.ActivityInfo;

/** Back from a full-screen video: upright screen and the page at its former height. */
class FullscreenExitTask implements Runnable {
    private final ReadDetailActivity activity;

    FullscreenExitTask(ReadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.restoreWebViewHeight();
        activity.fullscreenInterface.setFullScreen(false);
    }
}
