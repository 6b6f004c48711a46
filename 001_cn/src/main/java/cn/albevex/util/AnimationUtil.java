/*
 * Builds view animations: a half-second fade-in returned for the caller to run, a half-second
 * linear rotation about the view's centre that keeps its end angle, and a one-second pulse that
 * scales a view up by half and back.
 */
package cn.albevex.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {

    public static Animation createFadeInAnimation() {
        AlphaAnimation am = new AlphaAnimation(0F, 1F);
        am.setDuration(500);
        return am;
    }

    public static void rotateView(View view, float fromDegrees, float toDegrees) {
        if(view == null) return;
        // The 0.5 relative pivots put the pivot at half the view's own width and height.
        RotateAnimation am = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        am.setDuration(500);
        am.setInterpolator(new LinearInterpolator());
        // Without fill-after the view would jump back to fromDegrees when the animation ends.
        am.setFillAfter(true);
        view.startAnimation(am);

    }

    /**
     * 做一个脉冲动画的效果
     */


    public static void pulseView(View view) {
        ObjectAnimator animator= ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f,1.5f,1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f,1f));
        animator.setDuration(1000).setInterpolator(new OvershootInterpolator());
        animator.start();
    }

}
