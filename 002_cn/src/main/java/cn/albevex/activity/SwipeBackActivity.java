/*
 * Activity base that lets the user close a screen by dragging its content to the right. onCreate
 * builds a SwipeLayout, and onPostCreate attaches it, moving the window's content view into the
 * layout above a dimming mask. The layout watches touches and claims the gesture once it is
 * clearly a rightward drag. It then moves the content with the finger, and on release it animates
 * back to the left edge or off to the right, depending on position and fling speed. finish picks
 * one of four exit paths from swipeEnabled, finishWithoutAnimation and FLAG_ACTIVITY_NEW_TASK on
 * the launch intent.
 */
package cn.albevex.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class SwipeBackActivity extends BaseActivity {

    private SwipeLayout swipeLayout;
    /**
     * 是否允许侧滑关闭，
     * <p>
     * 默认值为true，你可以设置为false.
     */
    protected boolean swipeEnabled = true;
    /**
     * 为true时可从任意位置开始侧滑，为false时只允许从边缘开始滑动才触发关闭
     */
    protected boolean edgeOnly = true;
    /**
     * Window-wide view under the swipe layout; its alpha falls from 1 to 0 as the content slides
     * right.
     */
    private View maskView;
    private boolean fromNewTask = false;
    /**
     * 结束时是否不播放动画，默认为否。
     */
    boolean finishWithoutAnimation = false;
    /**
     * Added to a touch's y before that y is compared with the layout height; touches that then
     * fall below the bottom pass straight through.
     */
    protected int statusBarOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeLayout = new SwipeLayout(this);
        // Overrides the field default, so only a press inside the edge zone can begin a swipe.
        edgeOnly = false;
        fromNewTask = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) > 0;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attaching here lets a content view set during onCreate already sit in the decor view
        // when attach moves it.
        swipeLayout.attach(this);
    }

    public static int getScreenWidth(Context context) {
        // Width of the default display in pixels, used as the full swipe distance.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void finish() {
        if (!swipeEnabled) {
            super.finish();
            // 禁用侧滑返回时直接向右侧退出
            overridePendingTransition(R.anim.no_animation, R.anim.right_out);
        } else if (finishWithoutAnimation) {
            super.finish();
            overridePendingTransition(0, 0);
        } else if (fromNewTask) {
            swipeLayout.animateToEnd(true);
        } else {
            // Any running swipe animation is stopped first so its listeners cannot act while the
            // screen closes.
            swipeLayout.cancelAnimator();
            super.finish();
            overridePendingTransition(R.anim.no_animation, R.anim.right_out);
        }
    }

    @Override
    protected void overridePendingTransition() {
        // 启动时从右侧进入
        overridePendingTransition(R.anim.right_in,R.anim.no_animation);
    }

    /**
     * 侧滑布局
     */
    class SwipeLayout extends FrameLayout {

        private Activity activity;
        private Drawable shadow;
        /** 屏幕宽度 */
        private int screenWidth;
        /** 是否正在侧滑 */
        private boolean dragging = false;
        /** 边缘触摸范围 */
        private int edgeSize;
        /** 是否在边缘触摸范围之内 */
        private boolean edgeTouched = false;
        private View contentView;
        /** 按下时Y */
        private float downY;
        /** 滑动判定值 */
        private int touchSlop;
        /** 按下时X */
        private float downX;
        private ValueAnimator animator;
        private final int animDuration = 300; // 动画持续时间ms
        private VelocityTracker velocityTracker;

        public SwipeLayout(Context context) {
            super(context);
        }

        public void attach(final Activity activity) {
            this.activity = activity;
            this.screenWidth = getScreenWidth(activity);
            shadow = activity.getResources().getDrawable(R.drawable.left_shadow);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Edge zone and per-event drag threshold in pixels: at density 3 these are 60px and
            // 15px.
            edgeSize = (int) (20 * dm.density);
            touchSlop = (int) (5 * dm.density);
            // Being clickable makes the inherited onTouchEvent return true, so the layout keeps
            // receiving MOVE and UP events during a drag.
            setClickable(true);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // The decor view's first child is the window content; it is removed and re-added
            // inside this layout at full size.
            contentView = decorView.getChildAt(0);
            contentView.setBackgroundColor(getResources().getColor(R.color.white));
            ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.removeView(contentView);
            addView(contentView, params);
            maskView = new View(activity);
            maskView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
            // The mask is added before this layout, so it is drawn beneath the content and shows
            // as the content slides away.
            decorView.addView(maskView, params);
            decorView.addView(this, contentLayoutParams);
        }

        @Override
        protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
            boolean more = super.drawChild(canvas, child, drawingTime);
            int width = shadow.getIntrinsicWidth();
            // The shadow sits just left of the content: at offset 300 with a 20px shadow, its
            // bounds run from 280 to 300, and at offset 0 it lies off screen.
            int left = (int) getOffset() - width;
            shadow.setBounds(left, child.getTop(), left + width, child.getBottom());
            shadow.draw(canvas);
            return more;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Events are only inspected while swiping is enabled, the adjusted y is within the
            // height and no drag is running; otherwise they go straight to the children.
            if (swipeEnabled && event.getY() + statusBarOffset <= getHeight() && !dragging) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (edgeTouched) {
                            float distanceX = event.getX() - downX;
                            float distanceY = event.getY() - downY;
                            // downX and downY are reset on each MOVE, so the test below compares
                            // single-event steps, not the distance since the press.
                            downX = event.getX();
                            downY = event.getY();
                            // At density 2 (slop 10px), a step of dx 12 and dy 3 starts a drag,
                            // while dx 12 and dy 5 does not, since 12 is not above 15.
                            if (distanceX > touchSlop && distanceX > Math.abs(distanceY) * 3) {
                                dragging = true;
                                velocityTracker = VelocityTracker.obtain();
                                // This MOVE is kept from the children; from the next event,
                                // onInterceptTouchEvent routes the gesture to onTouchEvent.
                                return true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        edgeTouched = false;
                        dragging = false;
                        // edgeOnly true accepts a press anywhere; false, as set in onCreate,
                        // accepts only x below edgeSize.
                        if (edgeOnly || downX < edgeSize) {
                            edgeTouched = true;
                        }
                        break;
                }
                return super.dispatchTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While dragging, every event is intercepted, so the children get a cancel and the
            // rest of the gesture reaches onTouchEvent.
            if (dragging) {
                return true;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (dragging) {
                velocityTracker.addMovement(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float distanceX = event.getX() - downX;
                        downX = event.getX();
                        // The offset grows by the finger's horizontal step and is clamped at 0, so
                        // the content never moves left of its resting place.
                        float offset = getOffset() + distanceX;
                        setOffset(Math.max(offset, 0));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Velocity in pixels per second, capped at 20000.
                        velocityTracker.computeCurrentVelocity(1000, 20000);
                        dragging = false;
                        handleFling(velocityTracker.getXVelocity());
                        velocityTracker.recycle();
                        break;
                }
            }
            return super.onTouchEvent(event);
        }

        public void cancelAnimator() {
            if (animator != null) {
                // Listeners are removed before cancel so the cancel does not reach them, such as a
                // close animation's finish listener.
                animator.removeAllListeners();
                animator.cancel();
            }
        }

        public void setOffset(float offset) {
            contentView.setX((int) offset);
            invalidate();
            // Mask alpha falls linearly: 1 at offset 0, 0.5 at half the width, 0 at full width.
            maskView.setAlpha(1f - offset / screenWidth);
        }

        public float getOffset() {
            return contentView.getX();
        }

        /**
         * 平移Content页至起点
         *
         * @param autoTimed 是否根据当前值自动计算持续时间
         */
        private void animateToStart(boolean autoTimed) {
            cancelAnimator();
            final float startOffset = getOffset();
            // The animated value runs from 1 to 0 and scales the starting offset, ending with the
            // content at x 0.
            animator = ValueAnimator.ofFloat(1.0f, 0);
            animator.addUpdateListener(new SwipeOffsetUpdateListener(this, startOffset));
            // Width 1080 and offset 720 give 200ms; offset 270 gives 75ms, which is raised to the
            // 100ms minimum.
            int duration = autoTimed ? (int) (animDuration * getOffset() / screenWidth)
                    : animDuration;
            if (duration < 100) {
                duration = 100;
            }
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        /**
         * 平移Content页至终点
         *
         * @param autoTimed 是否根据当前值自动计算持续时间
         */
        private void animateToEnd(boolean autoTimed) {
            cancelAnimator();
            final float startOffset = getOffset();
            // Distance left to the right edge; the update listener adds it, times the 0-to-1
            // value, to the start offset.
            float deltaOffset = screenWidth - startOffset;
            animator = ValueAnimator.ofFloat(0, 1.0f);
            animator.addUpdateListener(new SwipeCloseUpdateListener(this, startOffset, deltaOffset));
            // Scaled by the distance still to travel: width 1080 and offset 540 give 150ms, with
            // the same 100ms floor.
            int duration = autoTimed ? (int) (animDuration * (screenWidth - getOffset())
                    / screenWidth) : animDuration;
            if (duration < 100) {
                duration = 100;
            }
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new SwipeFinishListener(this));
            animator.start();
        }

        private void handleFling(float velocityX) {
            // Distance the fling would cover in 300ms; 1000 px/s projects 300px.
            float distance = velocityX * animDuration / 1000;
            float rightOffset = getOffset() + distance;
            // A rightward release returns only if both the current and projected offsets are below
            // half the width. With width 1080, offset 400 and 1000 px/s, the projection is 700, so
            // the screen closes.
            if (velocityX > 0) {
                if (getOffset() < screenWidth / 2 && rightOffset < screenWidth / 2) {
                    animateToStart(false);
                } else {
                    animateToEnd(true);
                }
            } else {
                // A leftward or still release closes only if both offsets are past half the width;
                // otherwise the content returns, timed by distance.
                if (getOffset() > screenWidth / 2 && rightOffset > screenWidth / 2) {
                    animateToEnd(false);
                } else {
                    animateToStart(true);
                }
            }
        }
    }
}
