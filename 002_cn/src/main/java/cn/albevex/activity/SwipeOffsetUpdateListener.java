/*
 * Animator update listener that returns the content to the left edge. The offset is startOffset
 * times the animated value, so 400 at 0.25 gives 100.
 */
package cn.albevex.activity;

import android.animation.ValueAnimator;

class SwipeOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeBackActivity.SwipeLayout layout;
    final float startOffset;

    SwipeOffsetUpdateListener(SwipeBackActivity.SwipeLayout layout, float startOffset) {
        this.layout = layout;
        this.startOffset = startOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setOffset(startOffset * (Float) animation.getAnimatedValue());
    }
}
