/*
 * Horizontally scrollable field of round text items. setData replaces the views and posts a
 * restart. A PointGenerateThread then places one circle per text with CirclePointGenerator off the
 * UI thread, and its apply, back on the UI thread, stores the points and scroll bounds and builds
 * an animated TextView for each point. Only the thread held in generateThread may apply its
 * results. Dragging moves scrollX between minScrollX and maxScrollX, and a Scroller flings within
 * the same range.
 */
package cn.albevex.read.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class SubscriptionLayout extends FrameLayout {
    /**
     * Drives flings after a drag ends; computeScroll reads it on every frame.
     */
    private Scroller scroller;
    OnItemClickListener onItemClickListener;


    @SuppressWarnings("unused")
    public SubscriptionLayout(Context context) {
        super(context);
        initView();
    }

    @SuppressWarnings("unused")
    public SubscriptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressWarnings("unused")
    public SubscriptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Item radius in pixels; it is also the generator's radius, so point placement and view
     * offsets agree.
     */
    private int radius;  // 圆圈半径
    private int space;   // 间隔
    private List<String> itemTexts;
    private List<CirclePointGenerator.Point> itemPoints;
    /**
     * Scroll range from the last applied generator run; the touch code clamps scrollX into it.
     */
    private int maxScrollX;
    private int minScrollX;
    /**
     * The same listener instance is set on every item view.
     */
    private View.OnClickListener itemClickListener = new SubscriptionItemClickListener(this);

    private void initView() {
        itemTexts = new ArrayList<String>();
        itemPoints = new ArrayList<CirclePointGenerator.Point>();
        radius = getResources().getDimensionPixelSize(R.dimen.read_subscription_layout_item_radius);
        space = getResources().getDimensionPixelSize(R.dimen.read_subscription_layout_item_space);
        LogUtil.debug("ReadTag", "init: mRadius=" + radius);
        LogUtil.debug("ReadTag", "init: mSpace=" + space);
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        // Distance a finger must move before a drag is taken from the item views.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.read_subscription_layout_item_click);
    }

    public void setData(List<String> texts) {
        // Views are removed even when texts is null; that leaves the layout empty but keeps the
        // old texts and points.
        removeAllViews();
        if (texts != null) {
            // A generator still running for the old texts no longer applies its points.
            generateThread = null;
            itemTexts.clear();
            itemTexts.addAll(texts);
            //  系统调用, 发消息来异步执行生成位置
            // 会被添加进入消息队列, 等系统测算好控件大小以后
            post(new SubscriptionRestarter(this));
        }
    }

    /**
     * Builds one item per generated point, so texts that did not fit get no view. itemTexts must
     * have at least as many entries as itemPoints, which holds when both come from the same
     * setData call. startOffset resets to 0 and grows by 20 per item, so item 0 slides in at once
     * and item 3 starts 60 ms later.
     */
    protected void addItemViews() {
        startOffset = 0;
        int length = itemPoints.size();
        for (int i = 0; i < length; i++) {
            String text = itemTexts.get(i);
            TextView subscriptionView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.read_subscription_layout_item, this, false);
            ItemTag tag = new ItemTag();
            tag.index = i;
            // One random index picks both drawables, so the selected background always pairs with
            // the normal one.
            int index = new Random().nextInt(itemBackgrounds.length);
            tag.normalRes = itemBackgrounds[index];
            tag.selectedRes = itemBackgroundsOn[index];
            subscriptionView.setBackgroundResource(tag.normalRes);
            subscriptionView.setText(text);
            subscriptionView.setOnClickListener(itemClickListener);
            CirclePointGenerator.Point itemPoint = itemPoints.get(i);
            tag.point = itemPoint;
            applyPointLayout(subscriptionView, itemPoint);
            startItemAnimation(subscriptionView, itemPoint);
            startOffset += 20;
            subscriptionView.setTag(tag);
            addView(subscriptionView);
        }
    }

    private void applyPointLayout(TextView subscriptionView, CirclePointGenerator.Point itemPoint) {
        LayoutParams layoutParams = (LayoutParams) subscriptionView.getLayoutParams();
        // The view's top-left goes radius to the left of and above the point, so a view 2 * radius
        // across is centred on it. Points left of 0 give negative margins, which scrolling to a
        // negative scrollX brings into view.
        layoutParams.leftMargin = itemPoint.x - radius;
        layoutParams.topMargin = itemPoint.y - radius;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        subscriptionView.setLayoutParams(layoutParams);
    }

    private long startOffset;

    private void startItemAnimation(TextView subscriptionView, CirclePointGenerator.Point itemPoint) {
        // Items in the right half slide in from the right, others from the left
        boolean right = itemPoint.x > getMeasuredWidth() / 2;
        TranslateAnimation anim;
        if (right) {
            // Starts half a parent width to the right (or to the left below) and slides to no
            // offset; only x moves.
            anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        } else {
            anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        }
        anim.setDuration(600);
        // Staggers items by the offset built up in addItemViews.
        anim.setStartOffset(startOffset);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // setAnimation only attaches the animation; it runs once the view is drawn after addView.
        subscriptionView.setAnimation(anim);
    }

    /**
     * apply proceeds only when this field holds the applying thread; setData sets it to null.
     */
    PointGenerateThread generateThread;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(generateThread != null){
            generateThread.interrupt();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onTouchEvent will be called and we do the actual
         * scrolling there.
         */
        switch (event.getAction()) {
            // The start point is recorded here because, once this method takes the gesture
            // mid-move, onTouchEvent never receives the DOWN.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                // Only horizontal travel beyond touchSlop takes the gesture; taps and shorter
                // moves stay with the item views.
                if (Math.abs(currentX - downX) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private float downX;
    private int downScrollX;
    private VelocityTracker velocityTracker;
    private int touchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // A tracker is obtained for each gesture and recycled on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /*
                 * If being flinged and user touches, stop the fling.
                 */
                downX = event.getX();
                downScrollX = getScrollX();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float diffX = currentX - downX;
                // Example: the gesture began at scrollX 0 and the finger moved 30 px right, so
                // diffX is 30 and the target is -30. With minScrollX at -50 that value is kept,
                // and the content follows the finger to the right.
                int distanceX = (int) (downScrollX - diffX);
                if (distanceX < minScrollX) {
                    distanceX = minScrollX;
                } else if (distanceX > maxScrollX) {
                    distanceX = maxScrollX;
                }
                scrollTo(distanceX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int initialVelocityX = (int) velocityTracker.getXVelocity();
                // Velocity is in pixels per second and is negated because scrollX grows as the
                // finger moves left; min and max bound the fling.
                scroller.fling(getScrollX(), 0, -initialVelocityX, 0, minScrollX, maxScrollX, 0, 0);
                postInvalidate();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Every event is consumed, DOWN included, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            // If the fling reports a position outside the current bounds, it is stopped instead of
            // scrolling there.
            if (x >= minScrollX && x <= maxScrollX) {
                scrollTo(x, 0);
                postInvalidate();
            } else {
                scroller.abortAnimation();
            }
        }
    }

    /**
     * Runs off the UI thread. It works out the points and the scroll bounds, then posts
     * SubscriptionUpdateTask back to the UI thread, which applies them through apply.
     */
    class PointGenerateThread extends Thread {
        final SubscriptionLayout layout = SubscriptionLayout.this;
        LinkedList<CirclePointGenerator.Point> points;
        int left, right;

        @Override
        public void run() {
            // Uses the measured size, so the run must follow a measure pass; the size sets the
            // generator's centre and its vertical limits.
            int mWidth = getMeasuredWidth();
            int mHeight = getMeasuredHeight();
            LogUtil.debug("ReadTag", "generatePoints: mWidth=" + mWidth);
            LogUtil.debug("ReadTag", "generatePoints: mHeight=" + mHeight);
            int targetSize = itemTexts.size();
            // A random start angle of 0 to 29 degrees rotates the grid differently on each run.
            int start = new Random().nextInt(30);
            LogUtil.debug("ReadTag", "run: theta=" + start);
            LogUtil.debug("ReadTag", "generatePoints: targetSize=" + targetSize);
            CirclePointGenerator generator = new CirclePointGenerator(targetSize, mWidth, mHeight, start, radius, space);
            points = generator.getValidPoints();
            // The bounds leave space beyond the outermost circles. Example: width 720, space 10,
            // minX -40 and maxX 800 give left -50 and right 90, so at scrollX 90 the view shows x
            // 90 to 810.
            left = generator.getMinX() - space;
            right = generator.getMaxX() - mWidth + space;
            LogUtil.debug("ReadTag", "run: mLeft=" + left);
            LogUtil.debug("ReadTag", "run: mRight=" + right);
            post(new SubscriptionUpdateTask(this));
        }

        /** On the UI thread: only the latest generator's points and bounds are applied. */
        void apply() {
            if (generateThread != this) {
                return;
            }
            // Replaces the previous points rather than appending, and the bounds change at the
            // moment the views are rebuilt.
            itemPoints.clear();
            itemPoints.addAll(points);
            minScrollX = left;
            maxScrollX = right;
            // addItemViews removes no existing children; setData is what clears them.
            addItemViews();
        }
    }

    /**
     * Loaded once in initView from read_subscription_layout_item_click.
     */
    Animation clickAnimation;
    View placeholderView;

    public interface OnItemClickListener {
        void onItemClick(int position, boolean selected);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Indexes line up with itemBackgroundsOn: entry i there is the selected variant of entry i
     * here.
     */
    private static final int[] itemBackgrounds = new int[]{
            R.drawable.read_subscription_layout_item_bg1,
            R.drawable.read_subscription_layout_item_bg2,
            R.drawable.read_subscription_layout_item_bg3,
            R.drawable.read_subscription_layout_item_bg4};
    private static final int[] itemBackgroundsOn = new int[]{
            R.drawable.read_subscription_layout_item_bg1_on,
            R.drawable.read_subscription_layout_item_bg2_on,
            R.drawable.read_subscription_layout_item_bg3_on,
            R.drawable.read_subscription_layout_item_bg4_on};

    /**
     * Per-item state stored as the view's tag: the item's position in the text list, a selected
     * flag, the pair of backgrounds chosen for it and its generated point.
     */
    class ItemTag {
        int index;
        boolean selected;
        int normalRes;
        int selectedRes;
        CirclePointGenerator.Point point;
    }
}
