/*
 * Draws a row of dot views, one per page, for a ViewPager and animates the selected dot. Size,
 * margin, animator and drawable settings come from XML attributes or fall back to defaults. Those
 * settings are then used to inflate four animators: a normal and an instant pair for selecting and
 * deselecting. setmPageCount must run before setViewPager, which builds the dots from that count
 * and the pager's current item, registers IndicatorPageListener once and pushes the current page
 * to it.
 */
package cn.albevex.view.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import cn.albevex.activity.R;

public class CircleIndicator extends LinearLayout {

    private static final int DEFAULT_INDICATOR_WIDTH = 5;

    ViewPager viewPager;

    /**
     * One listener instance, so setViewPager can remove it before adding and never registers it
     * twice.
     */
    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new IndicatorPageListener(this);

    Animator mAnimatorOut;
    Animator mAnimatorIn;
    /**
     * Zero-duration copies used when dots are first built, so their initial state appears without
     * animation.
     */
    private Animator mImmediateAnimatorOut;
    private Animator mImmediateAnimatorIn;

    int mPageCount;
    /**
     * -1 means not set; initDefaults replaces any negative value with 5dp.
     */
    private int mIndicatorMargin = -1;
    private int mIndicatorWidth = -1;
    private int mIndicatorHeight = -1;
    private int mAnimatorResId = R.animator.scale_with_alpha;
    private int mAnimatorReverseResId = 0;
    int mIndicatorBackgroundResId = R.drawable.weak_green_radius;
    int mIndicatorUnselectedBackgroundResId = R.drawable.white_radius;
    int mLastPosition = -1;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化动画 和其他参数
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        readAttributes(context, attrs);
        initDefaults(context);
    }

    /**
     * 初始化AttribleSet
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index 0–6, which follow the order of the CircleIndicator
            // styleable; sizes default to -1, and an absent unselected drawable reuses the
            // selected one. With attrs present, a missing selected drawable becomes white_radius,
            // not the field's initial weak_green_radius.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            mIndicatorWidth = typedArray.getDimensionPixelSize(0, -1);
            mIndicatorHeight = typedArray.getDimensionPixelSize(1, -1);
            mIndicatorMargin = typedArray.getDimensionPixelSize(2, -1);

            mAnimatorResId = typedArray.getResourceId(3, R.animator.scale_with_alpha);

            mAnimatorReverseResId = typedArray.getResourceId(4, 0);
            mIndicatorBackgroundResId = typedArray.getResourceId(5, R.drawable.white_radius);
            mIndicatorUnselectedBackgroundResId = typedArray.getResourceId(6,
                    mIndicatorBackgroundResId);

            // A TypedArray must be recycled after reading.
            typedArray.recycle();
        }
    }

    /**
     * 进行间距设置
     * @param context
     */
    private void initDefaults(Context context) {
        // With density 2.0 the 5dp default gives 5 × 2 + 0.5 = 10.5, truncated to 10px.
        mIndicatorWidth = (mIndicatorWidth < 0) ? dpToPx(DEFAULT_INDICATOR_WIDTH) : mIndicatorWidth;
        mIndicatorHeight = (mIndicatorHeight < 0) ? dpToPx(DEFAULT_INDICATOR_WIDTH) : mIndicatorHeight;
        mIndicatorMargin = (mIndicatorMargin < 0) ? dpToPx(DEFAULT_INDICATOR_WIDTH) : mIndicatorMargin;

        mAnimatorResId = (mAnimatorResId == 0) ? R.animator.scale_with_alpha : mAnimatorResId;

        mAnimatorOut = createAnimatorOut(context);
        mImmediateAnimatorOut = createAnimatorOut(context);
        // Each animator is inflated separately so the normal and immediate ones can have different
        // durations and targets.
        mImmediateAnimatorOut.setDuration(0);

        mAnimatorIn = createAnimatorIn(context);
        mImmediateAnimatorIn = createAnimatorIn(context);
        mImmediateAnimatorIn.setDuration(0);

        mIndicatorBackgroundResId = (mIndicatorBackgroundResId == 0) ?
                R.drawable.weak_green_radius : mIndicatorBackgroundResId;
        mIndicatorUnselectedBackgroundResId = (mIndicatorUnselectedBackgroundResId == 0) ?
                R.drawable.white_radius : mIndicatorUnselectedBackgroundResId;
    }

    /**
     * 加载out动画效果
     * @param context
     * @return
     */
    private Animator createAnimatorOut(Context context) {
        return AnimatorInflater.loadAnimator(context, mAnimatorResId);
    }

    /**
     * 加载in动画效果
     * @param context
     * @return
     */
    private Animator createAnimatorIn(Context context) {

        Animator animatorIn;

        // Without a reverse resource the select animator is reused with ReverseInterpolator, which
        // maps progress 0.25 to 0.75 so it plays backwards.
        if (mAnimatorReverseResId == 0) {
            animatorIn = AnimatorInflater.loadAnimator(context, mAnimatorResId);
            animatorIn.setInterpolator(new ReverseInterpolator());
        }else {
            animatorIn = AnimatorInflater.loadAnimator(context, mAnimatorReverseResId);
        }

        return animatorIn;

    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A null pager or one without an adapter is stored but builds nothing and gets no
        // listener.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            createIndicators();
            this.viewPager.removeOnPageChangeListener(mInternalPageChangeListener);
            this.viewPager.addOnPageChangeListener(mInternalPageChangeListener);
            // Calling the listener by hand syncs the dots with the current page, since no page
            // change has happened yet.
            mInternalPageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    /**
     * @deprecated user addOnPageChangeListener
     */
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {

        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }

        // Removing first keeps a repeated call from registering the same listener twice.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);

    }

    /**
     * 创建指示器
     */
    public void createIndicators() {

        removeAllViews();

        // The count comes from setmPageCount, not the adapter; zero or less leaves the row empty.
        if (mPageCount <= 0) {
            return;
        }

        // Taking the remainder maps looped positions onto dots, e.g. position 1002 with 5 pages
        // selects dot 2; viewPager must already be set.
        int currentItem  = viewPager.getCurrentItem() % mPageCount;

        for (int i = 0; i < mPageCount; i++) {
            if (currentItem == i) {
                addIndicator(mIndicatorBackgroundResId, mImmediateAnimatorOut);
            }else {
                addIndicator(mIndicatorUnselectedBackgroundResId, mImmediateAnimatorIn);
            }
        }

        mLastPosition = currentItem;

    }

    public void setmPageCount(int mPageCount) {
        this.mPageCount = mPageCount;
    }

    /**
     * 添加一个指示器
     *
     * @param backgroundDrawableId
     * @param animator
     */
    private void addIndicator(int backgroundDrawableId, final Animator animator) {

        // The same immediate animator serves every dot, so a still-running run is ended before it
        // is pointed at the new view.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawableId);
        addView(indicator, mIndicatorWidth, mIndicatorHeight);
        // addView gave the dot LinearLayout params, which the cast relies on to set side margins.
        LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
        layoutParams.leftMargin = mIndicatorMargin;
        layoutParams.rightMargin = mIndicatorMargin;
        indicator.setLayoutParams(layoutParams);
        animator.setTarget(indicator);
        animator.start();
    }


    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // For progress in 0–1 this equals 1 - value.
            return Math.abs(1.0f - value);
        }
    }

    public int dpToPx(float value) {

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel.
        float dp = value * (metrics.density) + 0.5f;
        return (int) dp;
    }
}
