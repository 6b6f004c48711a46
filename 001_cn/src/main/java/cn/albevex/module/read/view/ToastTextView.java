/*
 * A toast-like text view that starts hidden. showMessage plays a show animation, and once that
 * animation ends a hide animation follows after a two-second delay.
 */
package cn.albevex.module.read.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class ToastTextView extends TextView implements Animation.AnimationListener{

    private Animation showAnimation;

    private Animation hideAnimation;

    public ToastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.read_bg_toast);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setVisibility(View.GONE);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.read_toast_show);
        // Only the show animation has this listener, so the end of the hide animation triggers
        // nothing.
        showAnimation.setAnimationListener(this);

        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.read_toast_hide);
        // Keeps the message up for 2000 ms after the show animation ends, before hiding begins.
        hideAnimation.setStartOffset(2000);
    }

    /**
     * Toast显示方法
     * @param msg 显示内容
     */
    public void showMessage(CharSequence msg) {
        setText(msg);
        startAnimation(showAnimation);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        startAnimation(hideAnimation);
        // The view is set GONE right after the hide animation is started.
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
