package cn.albevex.post;

import android.view.animation.AnimationUtils;

import cn.albevex.activity.R;

/**
 * Posted on the progress view once it is attached: starts its endless loading rotation, which
 * onDestroy clears.
 */
class MmqCircleStrategy implements Runnable {
    final PostsActivity activity;

    MmqCircleStrategy(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.progressbaranim));
    }
}
