/*
 * A drag-and-release view that follows the finger inside its parent and, on release, glides to the
 * parent's left or right edge. It reports taps and releases to a MagnetViewListener. On touch down
 * it records the view and finger positions and the press time, refreshes its bounds from the
 * parent, and stops any running glide. On move it shifts by the raw finger delta, and on up it
 * picks the nearer side and starts SlideRunnable before reporting a click, then the release. On
 * rotation it saves or restores the vertical position and redoes the snap once the parent has
 * relaid out.
 */
package cn.albevex.util.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 磁性距儿 View
 */
public class MagnetView extends FrameLayout {

    /**
     * Y saved when rotating into landscape; moveTo uses it once as the glide target when nonzero
     * and then clears it, so zero means nothing is saved.
     */
    private float lastY;
    private boolean isLeft = true; // 磁性距儿的停留位置，判断自己在靠的左侧还是右侧
    private float startX;
    private float startY;
    private float downRawX;
    private float downRawY;
    private long pressTime;
    /**
     * Set by updateBounds to parent width minus own width, so it is the largest x at which the
     * view still fits; moveTo uses it as the right-edge target.
     */
    protected int screenWidth; // 弹窗拖动的范围
    private int screenHeight;
    private int statusBarHeight;
    protected SlideRunnable slideRunner;
    private MagnetViewListener listener; // 监听手指抬起事件、点击事件
    private boolean canMoveX = true;
    private boolean canMoveY = true;
    private boolean adsorbEnabled = true;

    public MagnetView(Context context) {
        this(context, null);
    }

    public MagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Touch event handler
     *
     * @param event ACTION_DOWN、ACTION_MOVE、ACTION_UP
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;

            default:
                break;
        }
        // The default returns true, so every event is consumed here and super.onTouchEvent is
        // skipped; subclasses can return false to pass events on.
        if(shouldConsumeTouch()){
            return true;
        }
        return super.onTouchEvent(event);
    }

    protected boolean shouldConsumeTouch(){
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getParent() != null) {
            boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Runs before relayout, so in landscape this stores the y from the old portrait
            // layout, to be restored on the way back.
            saveLastY(landscape);
            ((ViewGroup) getParent()).post(new Runnable() {
                @Override
                public void run() {
                    updateBounds();
                    moveTo(isLeft, landscape);
                }
            });
        }
    }

    protected void onTouchDown(MotionEvent event) {
        recordTouchDown(event);
        updateBounds();
        // Stops an unfinished glide so it does not keep pulling the view against the drag.
        slideRunner.cancelMove();
    }

    /**
     * 松开手指后，如果移动(滑动)距离很小，则判定为一次点击；否则判定为一次滑动；停留在左侧还是右侧取决于弹窗落点(位置)
     */
    protected void onTouchUp(MotionEvent event) {
        // Clears any y saved by rotation, so the snap after a drag keeps the current height
        // instead of jumping back.
        resetLastY();
        adsorb();
        if (isClick(event)) {
            notifyClick();
        }
        notifyRelease();
    }

    protected void onTouchMove(MotionEvent event) {
        onDragMove(event);
    }

    private void recordTouchDown(MotionEvent event) {
        startX = getX();
        startY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        pressTime = System.currentTimeMillis();
    }

    private void resetLastY() {
        lastY = 0;
    }

    private void init() {
        slideRunner = new SlideRunnable();
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        setClickable(true);
    }

    private void saveLastY(boolean saveLastY) {
        if (saveLastY) {
            lastY = getY();
        }
    }

    private void moveBy(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    protected void notifyClick() {
        if (listener != null) {
            listener.onMagnetClick(this);
        }
    }

    public void adsorb() {
        moveTo(computeIsLeft(), false);
    }

    public void moveTo(boolean toLeft, boolean immediately) {
        // Left snaps to x 0; right snaps to screenWidth, which lines the view's right edge up with
        // the parent's.
        float endX = toLeft ? 0 : 0 + getScreenWidth();
        float endY = getY();
        if (!immediately && lastY != 0) {
            endY = lastY;
            resetLastY();
        }
        // Keeps the view inside the parent vertically: with a parent 1000 high and a view 100
        // high, a target of 950 becomes 900 and -30 becomes 0.
        endY = Math.min(Math.max(0, endY), screenHeight - getHeight());

        slideRunner.startMove(endX, endY);
    }

    protected boolean isAdsorbEnabled() {
        return adsorbEnabled;
    }

    /**
     * Calculate which side the view locates
     *
     * @return true if LEFT, false if RIGHT
     */
    protected boolean computeIsLeft() {
        // Integer half of the movement range, so this compares the view's centre with the
        // parent's: parent 1080 and view 120 give range 960 and half 480, so x 500 snaps right.
        boolean isLeft = getX() < getScreenWidth() / 2;
        this.isLeft = isLeft;
        return this.isLeft;
    }

    public void notifyRelease() {
        if (listener != null) {
            listener.onMagnetRelease(this);
        }
    }

    protected void updateBounds() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // With no parent the previous bounds, initially 0, stay in use.
            screenWidth = parent.getWidth() - getWidth();
            screenHeight = parent.getHeight();
        }
    }

    protected boolean isClick(MotionEvent endTouchEvent) {
        // A click needs under 20 raw pixels of travel on each axis and under 1000 ms between down
        // and up.
        boolean isOffsetSmall = Math.abs(downRawX - endTouchEvent.getRawX()) < 20 && Math.abs(downRawY - endTouchEvent.getRawY()) < 20;
        boolean isTimeShort = System.currentTimeMillis() - pressTime < 1000;
        return isTimeShort && isOffsetSmall;
    }

    protected class SlideRunnable implements Runnable {
        private float targetX;
        private float targetY;
        /**
         * Bound to the main looper so each step runs on the UI thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private long startTime;

        private void cancelMove() {
            handler.removeCallbacks(this);
        }

        void startMove(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // When the view's root has no parent, as when it is not attached, the glide stops
            // without posting again.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Gradually approach the target point(targetX, targetY)
            float progress = Math.min(1,(float) (System.currentTimeMillis() - startTime) / 400);
            float moveX = (targetX - getX()) * progress;
            float moveY = (targetY - getY()) * progress;
            moveBy(moveX, moveY);
            if (progress < 1) {
                handler.post(this);
            }
        }
    }

    /**
     * Callback
     */
    public void setMagnetViewListener(MagnetViewListener viewListener) {
        this.listener = viewListener;
    }

    public void setCanMoveX(boolean canMoveX) {
        this.canMoveX = canMoveX;
    }

    public void setCanMoveY(boolean canMoveY) {
        this.canMoveY = canMoveY;
    }

    protected void onDragMove(MotionEvent event) {
        if (canMoveX) {
            // Horizontal dragging is not clamped; only the snap on release brings the view back in
            // range.
            setX(startX + event.getRawX() - downRawX);
        }
        if (canMoveY) {
            float moveY = startY + event.getRawY() - downRawY;
            // 上下滑动是否贴边
            if(isAdsorbEnabled()){
                if (moveY < statusBarHeight) {
                    moveY = statusBarHeight;
                }
                if (moveY > screenHeight - getHeight()) {
                    moveY = screenHeight - getHeight();
                }
            }
            setY(moveY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
