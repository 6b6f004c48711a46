/*
 * Runs once after the baby area is laid out: it unregisters itself, sets the header's pivot to the
 * centre of that area, builds the rotation and starts it.
 */
package cn.albevex.pregnancy.widget;

import android.view.ViewTreeObserver;

/**
 * 布局完成后以宝宝区域中心为轴播放旋转动画
 */
class PregnancyHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PregnancyHeaderView headerView;

    PregnancyHeaderLayoutListener(PregnancyHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onGlobalLayout() {

       // 只执行一次
       headerView.babyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);


        // For example, a 200x160 area gives a pivot of (100, 80). The pivot must be set before
        // initAnimation, which reads it.
        headerView.pivotX = headerView.babyLayout.getWidth() / 2.0f;
        headerView.pivotY = headerView.babyLayout.getHeight() / 2.0f;

        headerView.initAnimation();  // 必须要initAnimation

        headerView.babyLayout.startAnimation(headerView.rotateAnimation);
    }
}
