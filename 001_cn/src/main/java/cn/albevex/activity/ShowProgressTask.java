package cn.albevex.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Starts the frame animation of the login button's progress view once it is shown.
 */
class ShowProgressTask implements Runnable {
    final Login login;

    ShowProgressTask(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        Drawable drawable = login.progressView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
