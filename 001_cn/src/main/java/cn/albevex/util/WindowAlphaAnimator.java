package cn.albevex.util;

import android.animation.ValueAnimator;

/**
 * Animates a float (a window's alpha) from one value to another and hands each step to a listener.
 */
public class WindowAlphaAnimator {

    public interface UpdateListener {
        void onUpdate(float value);
    }

    private ValueAnimator animator;
    private UpdateListener listener;

    public void setValues(float from, float to, long duration) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    listener.onUpdate((Float) animation.getAnimatedValue());
                }
            }
        });
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Drops the animation and its listener; setValues makes the next one. */
    public void reset() {
        cancel();
        animator = null;
        listener = null;
    }
}
