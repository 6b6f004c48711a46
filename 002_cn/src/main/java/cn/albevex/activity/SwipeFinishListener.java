package cn.albevex.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the page once the swipe animation has slid its content off the screen, without a second
 * closing animation.
 */
class SwipeFinishListener extends AnimatorListenerAdapter {
    final SwipeBackActivity.SwipeLayout layout;

    SwipeFinishListener(SwipeBackActivity.SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SwipeBackActivity activity = (SwipeBackActivity) layout.getContext();
        if (!activity.isFinishing()) {
            activity.finishWithoutAnimation = true;
            activity.finish();
        }
    }
}
