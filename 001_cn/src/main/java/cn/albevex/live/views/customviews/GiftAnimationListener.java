package cn.albevex.live.views.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import cn.albevex.live.model.SpareInfo;

/**
 * When a gift row has slid in, its bar fills over the barrage's delay; then the row leaves and the
 * next waiting gift, if any, is shown in its place.
 */
class GiftAnimationListener implements Animation.AnimationListener {
    private final BarrageView barrage;
    private final PercentProgressView progressView;
    private final SpareInfo giftInfo;
    private final View convertView;

    GiftAnimationListener(BarrageView barrage, PercentProgressView progressView, SpareInfo giftInfo, View convertView) {
        this.barrage = barrage;
        this.progressView = progressView;
        this.giftInfo = giftInfo;
        this.convertView = convertView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ValueAnimator countdown = ValueAnimator.ofInt(0, 100);
        countdown.setDuration(barrage.delay);
        countdown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                progressView.setPercent((Integer) animator.getAnimatedValue());
            }
        });
        countdown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                convertView.clearAnimation();
                barrage.removeView(convertView);
                if (barrage.pendingGifts.isEmpty()) {
                    barrage.shownCount--;
                } else {
                    barrage.scheduleShow(barrage.pendingGifts.remove(0));
                }
            }
        });
        countdown.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
