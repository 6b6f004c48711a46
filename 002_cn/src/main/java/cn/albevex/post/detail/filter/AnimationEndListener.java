package cn.albevex.post.detail.filter;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * 过滤器返回动画的监听: 动画执行完毕后才关闭过滤器
 */
class AnimationEndListener implements Animation.AnimationListener {
    final FilterPopup owner;

    AnimationEndListener(FilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Dismissed on the next loop pass, once the animation has let go of the view.
        new Handler().post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
