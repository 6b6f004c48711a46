/*
 * Lets a screen be closed by dragging it to the right. In onPostCreate the window's content view
 * is moved into a SwipeLayout, with a black background view placed under it in the decor view. The
 * layout watches touches, shifts the content sideways while dragging, fades the background and
 * draws a shadow at the content's left edge. On release, the drag velocity decides whether the
 * content slides back or off screen; sliding off sets swipeFinished and calls finish, which then
 * closes with no further transition.
 */
package cn.albevex.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 可以侧滑返回
 */
public class SwipeBackActivity extends BaseActivity {

    /**
     * 是否可以侧滑
     */
    protected boolean swipeEnabled = true;

    /**
     * 任意位置都可以侧滑
     */
    protected boolean swipeAnyWhere = true;

    /**
     * 通过新的任务链启动的activity
     */
    private boolean flagNewTask = false;

    /**
     * 关闭标志，标识已经侧滑关闭
     */
    private boolean swipeFinished = false;

    /**
     * Created in onCreate and attached in onPostCreate, after onCreate has run, so the subclass's
     * layout is in place when the content view is moved.
     */
    private SwipeLayout swipeLayout;

    /**
     * 背景
     */
    private View backgroundView;

    /**
     * 表情布局的高度
     */
    protected int faceLayoutHeight = 0;

    /**
     * Full display width in pixels; the finish animation slides the content out to this x.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeLayout = new SwipeLayout(this);
        // Replaces the field default, so swipes must start within edgeSize of the left edge unless
        // a subclass sets this to true later.
        swipeAnyWhere = false;
        // Any non-zero result means the flag is set; finish then animates such screens off screen
        // instead of closing them at once.
        flagNewTask = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) > 0;
    }

    /**
     * 跳转下页面的动画效果
     */
    @Override
    protected void overridePendingTransition() {
        // Each screen started from here slides in from the right, while this one uses the fade-in
        // resource.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_fade_in);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeLayout.attach(this);
    }

    @Override
    public void finish() {
        // Three cases: with swiping disabled the screen slides out; a finish called by the swipe
        // animation uses no transition because the content is already off screen; otherwise
        // new-task screens first animate off screen, and other screens cancel any running
        // animation and slide out.
        if(!swipeEnabled) {
            super.finish();
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_right_out);
        } else {
            if(swipeFinished) {
                super.finish();
                overridePendingTransition(0, 0);
            } else {
                if(flagNewTask) {
                    // Returns without finishing; onAnimationEnd sets swipeFinished and calls
                    // finish again, which then takes the branch above.
                    swipeLayout.animateFinish(true);
                } else {
                    swipeLayout.cancelAnimation();
                    super.finish();
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_right_out);
                }
            }
        }
    }

    /**
     * Wraps the content view: it takes over horizontal drags, moves the content and draws the
     * shadow.
     */
    private class SwipeLayout extends FrameLayout {

        private View contentView;
        private Activity activity;

        /**
         * 上次触摸的位置，用于计算偏移量
         */
        private float lastX;
        private float lastY;

        /**
         * 是否正在侧滑
         */
        private boolean isDragging = false;

        /**
         * 是否可以侧滑 在左边沿滑动的时候true
         */
        private boolean canSwipe = false;

        /**
         * Obtained when a drag starts and recycled when it ends.
         */
        private VelocityTracker velocityTracker;

        /**
         * 屏幕的宽度，用来计算关闭页面的位置
         */
        private int screenWidth;

        /**
         * 阴影
         */
        private Drawable shadowDrawable;

        /**
         * 滑动边沿的宽度
         */
        private int edgeSize;

        /**
         * Smallest rightward step, in pixels, that can start a drag.
         */
        private int touchSlop;

        /**
         * The current back or finish animation, kept so that a new one can cancel it.
         */
        private ValueAnimator animator;

        public SwipeLayout(Context context) {
            super(context);
        }

        /**
         * Returns 1 when no content view is attached yet.
         */
        public float getContentX() {
            if (contentView != null) {
                return contentView.getX();
            }
            return 1f;
        }

        public void setContentOffset(float offset) {
            // The content position is cut to whole pixels, while the fade uses the exact offset;
            // e.g. at offset 270 on a 1080 px screen the background alpha is 0.75.
            int x = (int) offset;
            if (contentView != null) {
                contentView.setX(x);
            }
            // Redraws this layout so drawChild moves the shadow along with the content.
            invalidate();
            if (backgroundView != null) {
                backgroundView.setAlpha(1 - (offset / screenWidth));
            }
        }

        public void cancelAnimation() {
            if(animator != null) {
                // Listeners are removed before cancel, so a cancelled finish animation does not
                // call finish through onAnimationEnd.
                animator.removeAllListeners();
                animator.cancel();
            }
        }

        public void attach(final Activity activity) {

            this.activity = activity;
            this.screenWidth = getScreenWidth(activity);

            this.shadowDrawable = activity.getResources().getDrawable(R.drawable.back_shadow);
            // touchSlop becomes 5dp, and edgeSize is overwritten on the next line with 20dp; e.g.
            // at density 3 they are 15 and 60 pixels.
            edgeSize = touchSlop = (int) (activity.getResources().getDisplayMetrics().density * 5);
            edgeSize = (int) (activity.getResources().getDisplayMetrics().density * 20);
            this.setClickable(true);


            //decorView
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // The decor view's first child is the window content; it gets the global background so
            // the black view behind it does not show through while it is in place.
            this.contentView = decorView.getChildAt(0);
            contentView.setBackgroundColor(getResources().getColor(R.color.bg_global));
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            ViewGroup.LayoutParams flp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Order matters: the content leaves the decor view before joining this layout, since a
            // view can have only one parent; then the background goes in below and this layout on
            // top, using the content's old layout params.
            decorView.removeView(contentView);
            this.addView(contentView, flp);

            backgroundView = new View(activity);
            backgroundView.setBackgroundColor(getResources().getColor(R.color.black));
            decorView.addView(backgroundView, flp);
            decorView.addView(this, lp);

        }

        /**
         * Animates the content from its current x back to 0; the fast duration scales with the
         * distance, e.g. 540 px on a 1080 px screen gives 150 ms, and it is never under 100 ms.
         */
        private void animateBack(boolean fastAnim) {
            cancelAnimation();

            final float startX = getContentX();
            animator = ValueAnimator.ofFloat(1f, 0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setContentOffset(startX * (float) animation.getAnimatedValue());
                }
            });
            int duration;
            if(fastAnim) {
                duration = (int) (getContentX() * 300f / screenWidth);
            } else {
                duration = 300;
            }
            if(duration < 100) {
                duration = 100;
            }
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        /**
         * Animates from the current x to screenWidth and finishes the activity at the end unless
         * it is already finishing; e.g. from x 810 on a 1080 px screen the fast duration is 75 ms,
         * which is raised to the 100 ms minimum.
         */
        private void animateFinish(boolean fastAnim) {
            cancelAnimation();

            final float startX = getContentX();
            final float range = (screenWidth - startX);
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setContentOffset(startX + (range * (float) animation.getAnimatedValue()));
                }
            });
            int duration;
            if(fastAnim) {
                duration = (int) ((screenWidth - getContentX()) * 300f / screenWidth);
            } else {
                duration = 300;
            }
            if(duration < 100) {
                duration = 100;
            }
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!activity.isFinishing()) {
                        swipeFinished = true;
                        activity.finish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animator.start();
        }

        /**
         * speed is in pixels per second, and predictOffset is where the content would be after 0.3
         * s. Moving right, the screen closes unless both positions are left of the middle; moving
         * left or not moving, it closes only if both are right of it. E.g. x 300 at 1000 px/s
         * predicts 600, past 540 on a 1080 px screen, so it closes.
         */
        private void settle(float speed) {
            if (speed > 0) {
                // 向右
                float predictOffset = getContentX() + speed * 300f / 1000f;
                if (getContentX() < screenWidth / 2 && predictOffset < screenWidth / 2) {
                    animateBack(false);
                } else {
                    animateFinish(true);
                }
            } else {
                float predictOffset = getContentX() + speed * 300f / 1000f;
                if (getContentX() > screenWidth/2 && predictOffset > screenWidth/2) {
                    animateFinish(false);
                } else {
                    animateBack(true);
                }
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While a drag is running, child views no longer receive the gesture.
            if (isDragging) {
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
            // Touches in the bottom strip covered by the face layout pass through without swipe
            // tracking.
            if(!swipeEnabled){
                return super.dispatchTouchEvent(ev);
            }else if (faceLayoutHeight + ev.getY() > getHeight()){
                return super.dispatchTouchEvent(ev);
            }
            if(isDragging) {
                return super.dispatchTouchEvent(ev);
            } else {
                switch (ev.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        lastX = ev.getX();
                        lastY = ev.getY();
                        canSwipe = false;
                        isDragging = false;
                        // A swipe can begin only from a down event near the left edge, or anywhere
                        // when swipeAnyWhere is set.
                        if (swipeAnyWhere || lastX < edgeSize) {
                            canSwipe = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (canSwipe) {
                            float x = ev.getX() - lastX;
                            float y = ev.getY() - lastY;
                            lastX = ev.getX();
                            lastY = ev.getY();
                            // A drag starts when the step since the last event goes right by more
                            // than touchSlop and by over three times the vertical step; e.g. dx 20
                            // with dy 5 starts one, dx 20 with dy 8 does not. Returning true
                            // consumes this move.
                            if (x > touchSlop && x > Math.abs(y) * 3) {
                                isDragging = true;
                                velocityTracker = VelocityTracker.obtain();
                                return true;
                            }
                        }
                        break;
                }
                return super.dispatchTouchEvent(ev);
            }
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent ev) {
            if (isDragging) {
                velocityTracker.addMovement(ev);
                switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    {
                        lastX = ev.getX();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    {
                        float dx = ev.getX() - lastX;
                        lastX = ev.getX();
                        float x = getContentX() + dx;
                        // Clamped at 0 so the content cannot be dragged past the left edge.
                        x = Math.max(x, 0);
                        setContentOffset(x);
                        return super.onTouchEvent(ev);
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    {
                        // Velocity is in pixels per second, capped at 20000; isDragging is cleared
                        // before settle so new touches are checked again.
                        velocityTracker.computeCurrentVelocity(1000, 20000);
                        isDragging = false;
                        settle(velocityTracker.getXVelocity());
                        velocityTracker.recycle();
                        break;
                    }
                }
            }
            return super.onTouchEvent(ev);
        }

        @Override
        protected boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
            boolean retVal = super.drawChild(canvas, child, drawingTime);
            // The shadow is drawn after each child, just left of the content's current x and as
            // tall as the child.
            int w = shadowDrawable.getIntrinsicWidth();
            int left = (int) getContentX() - w;
            int right = left + w;
            int top = child.getTop();
            int bottom = child.getBottom();
            shadowDrawable.setBounds(left, top, right, bottom);
            shadowDrawable.draw(canvas);
            return retVal;
        }
    }
}
