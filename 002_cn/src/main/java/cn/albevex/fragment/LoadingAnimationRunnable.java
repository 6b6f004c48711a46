/*
 * Starts the frame animation in HomeFragment's progressView; the cast needs that view's drawable
 * to be an AnimationDrawable.
 */
package cn.albevex.fragment;

import android.graphics.drawable.AnimationDrawable;

class LoadingAnimationRunnable implements Runnable {
    final HomeFragment fragment;

    LoadingAnimationRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        AnimationDrawable animationDrawable = (AnimationDrawable) this.fragment.progressView.getDrawable();
        animationDrawable.start();
    }
}
