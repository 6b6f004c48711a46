/*
 * Animator update listener that moves the content toward the right edge. The offset is startOffset
 * plus deltaOffset times the fraction, so a start of 540 and delta of 540 at 0.5 give 810.
 */
package cn.albevex.activity;

import android.animation.ValueAnimator;

class SwipeCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeBackActivity.SwipeLayout layout;
    final float startOffset;
    final float deltaOffset;

    SwipeCloseUpdateListener(SwipeBackActivity.SwipeLayout layout, float startOffset, float deltaOffset) {
        this.layout = layout;
        this.startOffset = startOffset;
        this.deltaOffset = deltaOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setOffset(startOffset + deltaOffset * (Float) animation.getAnimatedValue());
    }
}
