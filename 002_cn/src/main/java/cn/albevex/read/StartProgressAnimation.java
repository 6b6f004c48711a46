/*
 * Starts the frame animation of the fragment's progress image. It is posted from onCreateView so
 * that it runs after the view is attached.
 */
package cn.albevex.read;

import android.graphics.drawable.AnimationDrawable;

class StartProgressAnimation implements Runnable {

    private final ReadFragment fragment;

    public StartProgressAnimation(ReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((AnimationDrawable) fragment.progressView.getDrawable()).start();
    }

}
