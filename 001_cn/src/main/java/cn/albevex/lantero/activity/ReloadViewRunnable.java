package cn.albevex.lantero.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/** Starts the frames of the reload view once it is attached (they do not run from onCreate). */
class ReloadViewRunnable implements Runnable {
    private final DrCDetailActivity activity;

    ReloadViewRunnable(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Drawable frames = activity.reloadView.getDrawable();
        if (frames instanceof AnimationDrawable) {
            ((AnimationDrawable) frames).start();
        }
    }
}
