/*
 * TextView that acts as a toast at the top. It starts hidden; show sets the text, makes it visible
 * and plays top_in. When that ends, onAnimationEnd starts top_out, which waits 2 seconds before it
 * runs, and marks the view GONE.
 */
package cn.albevex.read.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.albevex.activity.R;

/**
 * 自定义的显示在顶部的 Toast 效果，使用 TextView + 动画 完成
 */
public class ToastTextView extends TextView implements Animation.AnimationListener {

    public ToastTextView(Context context) {
        super(context);
        init();
    }

    public ToastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToastTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private Animation showAnimation;
    private Animation hideAnimation;

    private void init() {
        setBackgroundResource(R.drawable.square_update_icon);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_in);
        showAnimation.setAnimationListener(this);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_out);
        // The start offset is how long the message stays before the exit animation begins.
        hideAnimation.setStartOffset(2 * 1000);
    }

    public void show(CharSequence text) {
        setText(text);
        // Calling show again restarts the show animation, so a fresh hide sequence follows when it
        // ends.
        startAnimation(showAnimation);
        setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only showAnimation has this listener, so the end of the hide animation triggers nothing
        // here.
        startAnimation(hideAnimation);
        setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
