/*
 * Hides a floating button when a vertically scrolling sibling inside a CoordinatorLayout consumes
 * scroll toward its end, and brings the button back when the content scrolls the other way.
 * onStartNestedScroll opts in to vertical scrolls. onNestedScroll chooses hide or show from the
 * sign of dyConsumed. hide slides the view past its bottom edge and then marks it GONE. The
 * isHiding flag is set and cleared by the hide animation's listener, and it stops later scroll
 * events from starting a hide that is already running.
 */
package cn.albevex.post.postslist.behavior;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * 列表滑动时隐藏或显示悬浮按钮
 */
public class ScrollAwareFABBehaviorDefault extends CoordinatorLayout.Behavior<View> {
    /**
     * One interpolator instance is shared by every behavior object and used by both the show and
     * the hide animation.
     */
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();//插值器
    /**
     * True from the start of a hide animation until the animation ends or is cancelled; it stops
     * hide from being started again on each scroll step.
     */
    private boolean isHiding = false;

    /**
     * CoordinatorLayout builds behaviors declared in layout XML through this two-argument
     * constructor, so it must stay even though neither argument is used.
     */
    public ScrollAwareFABBehaviorDefault(Context context, AttributeSet attrs) {
        super();
    }

    @Override//悬浮按钮
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed, meaning the content moved toward its end, hides the button only
        // while it is VISIBLE and not already hiding; a negative value shows it only once it has
        // left VISIBLE.
        if (dyConsumed > 0 && !isHiding && child.getVisibility() == View.VISIBLE) {
            this.hide(child);//隐藏按钮
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            this.show(child);
        }
    }

    /**
     * Accepts the nested scroll only when the axes value is exactly vertical; a combined
     * horizontal and vertical value is left to the base class.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        //Ensure we react to vertical scrolling
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    //显示悬浮按钮
    private void show(View view) {
        // Visibility is restored before the animation starts, because a view left GONE by hide
        // would not draw its slide back to translationY 0.
        view.setVisibility(View.VISIBLE);
        // Below API 14 the view only becomes visible, with no animation and whatever translation
        // it already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // setListener(null) removes the listener that hide attached to this view's animator,
            // so finishing this slide cannot clear isHiding or set the view to GONE.
            ViewCompat.animate(view)
                    .translationY(0)
                    .setInterpolator(INTERPOLATOR)
                    .withLayer()
                    .setListener(null)
                    .start();
        }
    }

    //隐藏悬浮按钮
    private void hide(View view) {
        // Below API 14 hide does nothing, and the button stays where it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The offset is the view height plus its bottom margin: a 168 px button with a 48 px
            // margin slides 216 px down.
            ViewCompat.animate(view)
                    .translationY(view.getHeight() + getBottomMargin(view))
                    .setInterpolator(INTERPOLATOR)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {

                        @Override
                        public void onAnimationCancel(View view) {
                            // A cancel resets only the flag, and the view stays VISIBLE, so a
                            // later scroll toward the end can hide it again.
                            isHiding = false;
                        }

                        @Override
                        public void onAnimationEnd(View v) {
                            isHiding = false;
                            // Setting GONE here is what lets the show branch in onNestedScroll
                            // run, because that branch tests for anything other than VISIBLE.
                            v.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            isHiding = true;
                        }
                    })
                    .start();
        }
    }

    //获取边距 - 底部
    private int getBottomMargin(View v) {
        // Layout params that carry no margins give a bottom margin of 0, so the slide covers only
        // the view height.
        int bottomMargin = 0;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return bottomMargin;
    }
}
