/*
 * Auto-advancing ViewPager for banners that only accepts a LoopPagerAdapter. At construction it
 * uses reflection to swap ViewPager's private scroller for a DurationScroller, and it creates an
 * AutoScrollHandler bound to itself. setAdapter links the adapter back to this pager and writes
 * the adapter's first position straight into the private current item. The paused and wasPlaying
 * flags gate startCarousel, so pause, resume, scroll-state changes and detach agree on whether the
 * timer runs. Detaching drops both the handler and the adapter link.
 */
package cn.albevex.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * 可自动轮播的ViewPager
 * 1：实例化LoopPagerAdapter
 * 2：通过setAdapter(LoopPagerAdapter)给CarouselViewPager设置Adapter，adapter会通过setCarouselPager持有该控件
 * 3：设置指示器 即circleindicator.setViewPager(CarouselViewPager对象)
 *
 * Turn on/off auto switching
 *
 */
public class CarouselViewPager extends ViewPager {

    private static final Interpolator SCROLL_INTERPOLATOR = new EaseOutQuintInterpolator();

    private LoopPagerAdapter carouselAdapter;
    private OnItemClickListener itemClickListener;
    /**
     * Reflective handle to ViewPager's private mCurItem, looked up once on the first setFirst
     * call.
     */
    private Field curItemField;
    private AutoScrollHandler carouselHandler;

    private DurationScroller scroller;

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context ,attrs);
        initCarousel();
    }

    public CarouselViewPager(Context context) {
        this(context, null);
    }


    /**
     * 初始化加载循环滚动控件
     */
    private void initCarousel() {

        replaceScroller();

        carouselHandler = new AutoScrollHandler<>(this);
    }

    /**
     * 替换Scroller 为自定义scroller
     */
    private void replaceScroller() {
        try {
            // Injecting the scroller makes page changes use its duration and the ease-out
            // interpolator; if the field lookup throws, the stock scroller stays and the error is
            // only printed.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new DurationScroller(getContext(), SCROLL_INTERPOLATOR);
            scrollerField.set(this, scroller);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置滚动时间
     * @param duration
     */
    public void setDuration(int duration) {
        scroller.setDuration(duration);
    }

    /**
     * 获取滚动时间
     * @return
     */
    public int getDuration() {
        return scroller.getScrollDuration();
    }

    @Override
    @Deprecated
    public void setAdapter(PagerAdapter adapter) {
        // The typed overload below calls super.setAdapter directly, so it does not reach this
        // override.
        throw new UnsupportedOperationException("use setAdapter(CarouselPagerAdapter) instead");
    }

    /**
     * 设置循环Adapter 并定位到起始位置
     * @param adapter
     */
    public void setAdapter(LoopPagerAdapter adapter) {
        super.setAdapter(adapter);
        this.carouselAdapter = adapter;
        carouselAdapter.setViewPager(this);
        setFirst(adapter.getFirstPosition());
    }

    public LoopPagerAdapter getmAdapter() {
        return carouselAdapter;
    }

    /**
     * 设置当前位置
     * @param position
     */
    void setFirst(int position) {
        try {
            if (curItemField == null) {
                curItemField = ViewPager.class.getDeclaredField("mCurItem");
                curItemField.setAccessible(true);
            }
            // Writing the field skips setCurrentItem, so no scroll runs and no page-change
            // listener is told about the jump.
            curItemField.set(this, position);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private float lastX;
    private float lastY;

    /**
     * 分离处理该ViewPager内部子View产生的点击事件，
     * 避免某些滚动View（如WebView、ScrollView等）与ViewPager滚动事件冲突
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastX = event.getX();
                lastY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                float x = event.getX();
                float y = event.getY();
                float offsetX = Math.abs(x - lastX);
                float offsetY = Math.abs(y - lastY);

                // Distances are measured from the DOWN point, which MOVE never updates. With a
                // slop of 16px, a drag of 30px across and 5px down makes the parent stop
                // intercepting and lets the pager scroll. A drag of 10px across and 20px down
                // hands control back and returns false without passing the move to ViewPager.
                if (offsetX > offsetY && offsetX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return ret;
                }
                break;

        }

        // DOWN, UP, CANCEL and accepted moves reach ViewPager's own handling.
        ret = super.onTouchEvent(event);
        return ret;
    }

    /**
     * 停止自动滚动计时器
     */
    public void stopCarousel() {
        if (carouselHandler != null) {
            carouselHandler.stop();
        }
    }

    /**
     * 开始自动滚动计时器
     */
    public void startCarousel() {
        // A paused carousel stays stopped until resumeCarousel clears the flag.
        if (!paused && carouselHandler != null) {
            carouselHandler.start();
        }
    }

    /**
     * 设置自动滚动间隔时间
     * @param delay
     */
    public void setDelay(long delay) {
        if (carouselHandler != null) {
            carouselHandler.setInterval(delay);
        }
    }

    private boolean wasPlaying;
    private boolean paused;

    /**
     * 暂停自动轮播
     */
    public void pauseCarousel() {
        paused = true;
        if (carouselHandler != null) {
            // wasPlaying records whether a message with what 1000 was pending, so resume restarts
            // only a carousel that was running at pause time.
            wasPlaying = carouselHandler.hasMessages(1000);
            if (wasPlaying) {
                carouselHandler.stop();
            }
        }
    }

    /**
     * 恢复自动轮播状态
     */
    public void resumeCarousel() {
        paused = false;
        if (carouselHandler != null && wasPlaying) {
            carouselHandler.start();
        }
    }

    /**
     * 设置计时器
     * @param carouseHandler
     */
    public void setCarouseHandler(AutoScrollHandler carouseHandler) {
        this.carouselHandler = carouseHandler;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * ViewPager点击监听
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the handler and adapter are null and nothing here recreates them, so start,
        // stop and setDelay do nothing unless setCarouseHandler supplies a new handler.
        paused = true;
        if (carouselHandler != null) {
            carouselHandler.stop();
            carouselHandler = null;
        }
        if (carouselAdapter != null) {
            carouselAdapter.setViewPager(null);
            carouselAdapter = null;
        }
    }

    /**
     * 处理ViewPager滚动状态下的计时器轮播，
     * 由于事件产生时处于滚动中，所以需要停止计时器，
     * 在滚动结束后重新开始轮播
     * @param state	状态码
     */
    public void handleScrollState(int state) {
        switch (state) {
            // IDLE restarts the timer unless paused, DRAGGING stops it so a user swipe is not
            // followed by an auto-advance, and SETTLING leaves it unchanged.
            case ViewPager.SCROLL_STATE_IDLE:
                startCarousel();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                stopCarousel();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }


}
