package cn.albevex.view.roll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An item that rolls its content up by one item height to change it: scrollOffset runs from 0 to
 * -itemHeight while the subclass lays its children out by it (onSwipeOpen on each step), then
 * onSwipeClose puts it back and onSwipeEnd follows.
 */
public abstract class RollItemView extends FrameLayout {

    private static final long ROLL_DURATION = 400;

    protected int itemWidth;
    protected int itemHeight;
    protected int scrollOffset;
    private ValueAnimator rollAnimator;

    public RollItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemWidth = w;
        itemHeight = h;
    }

    /** Keeps a picture of the current content for the roll; subclasses draw it. */
    public void refreshSnapshot() {
    }

    /** Rolls the content once; a roll still running is finished first. */
    public void startChangeAnimation() {
        if (rollAnimator != null && rollAnimator.isRunning()) {
            rollAnimator.end();
        }
        refreshSnapshot();
        rollAnimator = ValueAnimator.ofInt(0, -itemHeight);
        rollAnimator.setDuration(ROLL_DURATION);
        rollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Integer) animation.getAnimatedValue();
                onSwipeOpen();
            }
        });
        rollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onSwipeClose();
                onSwipeEnd();
            }
        });
        rollAnimator.start();
    }

    protected abstract void onSwipeOpen();

    protected abstract void onSwipeClose();

    protected abstract void onSwipeEnd();
}
