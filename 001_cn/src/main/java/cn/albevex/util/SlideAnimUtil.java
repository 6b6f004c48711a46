/*
 * Slides a view horizontally by a quarter of its width over 500 ms, either away from rest or back
 * to rest, and returns a two-element flag list. A null view starts no animation and gets an empty
 * list.
 */
package cn.albevex.util;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SlideAnimUtil {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static List<Boolean> slideOut(View view, boolean leftSlide) {
        List<Boolean> res = new ArrayList<>();
        if (view != null) {
            int width = view.getWidth();
            // Integer division: widths below 4, including an unmeasured width of 0, give no
            // visible movement.
            int step = width / 4;
            int len = leftSlide ? -step : step;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, len);
            animator.setDuration(500);
            animator.start();
            res.add(false);
            res.add(true);
        }
        return res;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static List<Boolean> slideIn(View view, boolean leftSlide) {
        List<Boolean> res = new ArrayList<>();
        if (view != null) {
            int width = view.getWidth();
            int step = width / 4;
            int begin = leftSlide ? -step : step;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", begin, 0);
            animator.setDuration(500);
            animator.start();
            res.add(true);
            res.add(false);
        }
        return res;
    }
}
