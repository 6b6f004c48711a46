/*
 * Shows a list of tags as round items scattered on a hexagonal pattern, which can be scrolled
 * sideways and toggled by tapping. setData stores the tags and starts a PointsGenerator thread.
 * That thread runs CirclePointGenerator on the measured size and posts the points and scroll
 * bounds back to the main thread, where addItemViews inflates one item per point. Touch handling
 * scrolls horizontally with scrollTo, clamped to minScrollX..maxScrollX, and flings through the
 * Scroller, which computeScroll advances. Each item carries a TagInfo as its tag; a click toggles
 * its selection and reports it to the OnTagClickListener.
 */
package cn.albevex.module.read.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Color;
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

import cn.albevex.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 订阅标签布局
 */
public class SubscriptionLayout extends FrameLayout {

    public SubscriptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;

    /**
     * Scroll bounds, negative on the left when points lie left of 0; both stay 0 until the first
     * generated result arrives.
     */
    private int minScrollX;
    private int maxScrollX;

    /**
     * Item radius in pixels; passed to the generator as its point size, and used to offset each
     * item's top-left corner from its point.
     */
    private int radius;
    private int space;
    /**
     * Start offset of the next item's entry animation; grows by 20 ms per item.
     */
    private long animationDelay;

    /**
     * The most recently started generator; results from any other thread are dropped when they
     * arrive.
     */
    private Thread generateThread;
    private List<String> tags;
    private List<CirclePointGenerator.Point2> points;
    private Animation itemAnimation;

    private View selectedView;

    private static final int[] backgroundResources = new int[]{
            R.drawable.read_bg_tag4,
            R.drawable.read_bg_tag5,
            R.drawable.read_bg_tag6,
            R.drawable.read_bg_tag7,
    };

    private static final int[] selectedBackgroundResources = new int[]{
            R.drawable.read_bg_tag4_selected,
            R.drawable.read_bg_tag5_selected,
            R.drawable.read_bg_tag6_selected,
            R.drawable.read_bg_tag7_selected
    };

    /**
     * 初始化
     */
    private void init() {
        tags = new ArrayList<>();
        points = new ArrayList<>();
        radius = getResources().getDimensionPixelSize(R.dimen.dp40);
        space = getResources().getDimensionPixelSize(R.dimen.item_min_space);
        LogUtil.d("ReadTag", "init: mRadius=" + radius);
        LogUtil.d("ReadTag", "init: mSpace=" + space);
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        itemAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.read_item_animation);
    }

    /**
     * 点生成器
     */
    class PointsGenerator extends Thread {

        public void run() {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            LogUtil.d("ReadTag", "generatePoints: mWidth=" + width);
            LogUtil.d("ReadTag", "generatePoints: mHeight=" + height);

            // A random rotation of 0 to 29 degrees for the lattice, so each data set gets a
            // different arrangement.
            int startAngle = new Random().nextInt(30);
            LogUtil.d("ReadTag", "run: theta=" + startAngle);
            // Points never outnumber the tags, because the generator stops once it reaches this
            // count.
            int targetSize = tags.size();
            LogUtil.d("ReadTag", "generatePoints: targetSize=" + targetSize);
            CirclePointGenerator pointGenerator = new CirclePointGenerator(targetSize, width, height, startAngle, radius, space);
            final LinkedList<CirclePointGenerator.Point2> validPoints = pointGenerator.getPoints();
            // Example: width 1080, radius 80, space 10 and points spanning x from -150 to 1200
            // give getLeft -230 and getRight 1280, so minScrollX is -240 and maxScrollX is 210.
            final int left = pointGenerator.getLeft() - space;
            final int right = pointGenerator.getRight() - width + space;
            LogUtil.d("ReadTag", "run: mLeft=" + left);
            LogUtil.d("ReadTag", "run: mRight=" + right);

            // 回到主线程设置点的位置
            post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread through post. setData may have replaced or cleared
                    // generateThread since this thread started, in which case these points are
                    // ignored.
                    if (generateThread != PointsGenerator.this) {
                        return;
                    }
                    points.clear();
                    points.addAll(validPoints);
                    minScrollX = left;
                    maxScrollX = right;
                    addItemViews();
                }
            });
        }
    }

    /**
     * Stored as each item's view tag; position is the index into the tag list given to setData.
     */
    class TagInfo {
        int position;
        int normalBackground;
        int selectedBackground;
        boolean selected;
    }

    private OnTagClickListener tagListener;   // 点击事件监听器

    public interface OnTagClickListener {
        void onTagClick(int position, boolean selected);
    }

    /**
     * 设置滑出动画
     */
    private void applyTranslateAnimation(TextView childView, CirclePointGenerator.Point2 point2) {

        Animation translateAnimation;
        // Items right of center slide in from half a parent width to the right, and the others
        // from half a width to the left.
        if (point2.x > getMeasuredWidth() / 2) {
            translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.5f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0
            );
        } else {
            translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -0.5f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0
            );
        }

        translateAnimation.setDuration(600);
        // Staggers the items, so item i starts 20 * i ms after the first.
        translateAnimation.setStartOffset(animationDelay);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        childView.setAnimation(translateAnimation);
    }

    /**
     * 设置点的布局位置
     */
    private void setItemPosition(TextView childView, CirclePointGenerator.Point2 point2) {

        LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
        // Places the item's top-left corner radius pixels left of and above its point.
        layoutParams.leftMargin = point2.x - radius;
        layoutParams.topMargin = point2.y - radius;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        childView.setLayoutParams(layoutParams);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            //返回当前x值
            int currX = scroller.getCurrX();
            // Stops the fling as soon as it leaves the scroll bounds instead of scrolling past
            // them.
            if (currX < minScrollX || currX > maxScrollX) {
                scroller.abortAnimation();
                return;
            }
            scrollTo(currX, 0);
            postInvalidate();
        }
    }

    /********************************** 移动方法 **************************************************/

    private float downX;

    private int downScrollX;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (generateThread != null) {
            generateThread.interrupt();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Recorded here as well because when a tag consumes the DOWN, onTouchEvent first
                // sees the gesture only after interception, and the drag then measures from this
                // origin.
                downX = ev.getX();
                downScrollX = getScrollX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaX = ev.getX() - downX;
                // Only a horizontal move past the touch slop takes over the gesture, so taps still
                // reach the tags.
                if (Math.abs(deltaX) > touchSlop) {
                    return true;
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return false;
        }

        // Obtained lazily and recycled on UP or CANCEL, so each gesture gets a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downScrollX = getScrollX();
                scroller.abortAnimation();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 滑动使用scrollTo
                float deltaX = event.getX() - downX;
                // Dragging right lowers scrollX, which moves the content right with the finger;
                // the result is clamped to the scroll bounds.
                int newScrollX = (int) (downScrollX - deltaX);
                if (newScrollX < minScrollX) {
                    newScrollX = minScrollX;
                } else if (newScrollX > maxScrollX) {
                    newScrollX = maxScrollX;
                }
                scrollTo(newScrollX, 0);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                final VelocityTracker velocityTracker = this.velocityTracker;
                //获得VelocityTracker滑动速率的成员变量值，这个是相对于1000毫秒的速率
                velocityTracker.computeCurrentVelocity(1000);
                //获得当前的速率
                int velocityX = (int) velocityTracker.getXVelocity();
                // The velocity is negated because the scroll offset moves opposite to the finger;
                // the fling is bounded by the same scroll range.
                scroller.fling(getScrollX(), 0, -velocityX, 0, minScrollX, maxScrollX, 0, 0);
                postInvalidate();
                //回收VelocityTracker对象
                velocityTracker.recycle();
                this.velocityTracker = null;
                break;
            }
        }
        // Claims every event while enabled, so the rest of the gesture keeps arriving here.
        return true;
    }

    /********************************** 数据填充方法 ************************************************/
    protected void addItemViews() {

        // Reset for each fill, so the first item has no delay.
        animationDelay = 0;

        int pointSize = points.size();

        for (int i = 0; i < pointSize; i++) {
            String item = tags.get(i);
            TextView childView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.read_layout_tag_item, this, false);
            TagInfo tagInfo = new TagInfo();
            tagInfo.position = i;

            Random random = new Random();
            // One shared index picks both backgrounds, so each item's selected look matches its
            // normal one; the two arrays must stay the same length.
            int index = random.nextInt(backgroundResources.length);

            tagInfo.normalBackground = backgroundResources[index];
            tagInfo.selectedBackground = selectedBackgroundResources[index];    // 获取对应的选中资源ID

            // 设置初始背景
            childView.setBackgroundResource(tagInfo.normalBackground);

            childView.setText(item);
            childView.setOnClickListener(itemClickListener);

            CirclePointGenerator.Point2 point = points.get(i);

            // 位置
            setItemPosition(childView, point);

            // 入场效果
            applyTranslateAnimation(childView, point);
            animationDelay += 20;

            childView.setTag(tagInfo);
            addView(childView);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the last tapped item's animation is cleared; its selected state stays as it
            // was.
            if (selectedView != null) {
                selectedView.clearAnimation();
            }

            selectedView = v;
            TextView textView = (TextView) v;
            textView.startAnimation(itemAnimation);
            TagInfo tagInfo = (TagInfo) textView.getTag();
            // Tapping toggles, so the same item can be selected and deselected, and several items
            // can be selected at once.
            tagInfo.selected = !tagInfo.selected;       // 将选中状态取反
            if (tagInfo.selected) {         // 选中，切换到选中的背景
                textView.setBackgroundResource(tagInfo.selectedBackground);
                textView.setTextColor(Color.WHITE);
            } else {                        // 取消选中，恢复到正常状态的背景
                textView.setBackgroundResource(tagInfo.normalBackground);
                textView.setTextColor(getResources().getColor(R.color.deep_text_color));
            }

            if (tagListener != null) {
                tagListener.onTagClick(tagInfo.position, tagInfo.selected);
            }
        }
    };

    public void setData(List<String> list) {
        // Runs before the null check, so setData(null) also clears the items but leaves the stored
        // tags and any running generator in place.
        removeAllViews();

        if (list == null) {
            return;
        }

        if (generateThread != null) {
            // The old generator is interrupted and forgotten at once, so any result it still posts
            // is dropped by the check in PointsGenerator.
            generateThread.interrupt();
            generateThread = null;
        }

        tags.clear();
        tags.addAll(list);
        // The generator reads the measured width and height when it runs, so starting it is
        // deferred through the message queue instead of done here.
        post(new Runnable() {
            @Override
            public void run() {
                if (generateThread != null) {
                    generateThread.interrupt();
                }
                generateThread = new PointsGenerator();
                generateThread.start();
            }
        });
    }

    /**
     * 添加标签点击事件监听器
     * <br />
     * 可用来监测当前点击的标签位置,以及当前点击的标签属于哪一个状态
     *
     * @param tagListener 标签点击监听器
     */
    public void setOnItemClickListener(OnTagClickListener tagListener) {
        this.tagListener = tagListener;
    }
}
