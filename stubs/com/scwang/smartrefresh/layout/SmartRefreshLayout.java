// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: a layout whose
// content can be pulled down when it is scrolled to its top. While pulled, the listener set with
// setOnMultiPurposeListener hears onHeaderPulling with the pull offset; after release the content springs
// back and the listener hears onHeaderReleasing with each offset on the way. finishRefresh brings a pulled
// content back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;

    private final RefreshHeader mHeader = new RefreshHeader() {
    };
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private OnMultiPurposeListener mListener;
    private float mDownY;
    private boolean mDragging;
    private int mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the pull listener. */
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mListener = listener;
        return this;
    }

    /** Ends the refresh: the content springs back. */
    public SmartRefreshLayout finishRefresh() {
        if (mOffset != 0 && (mAnimator == null || !mAnimator.isRunning())) {
            springBack();
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getChildAt(0);
                if (!mDragging && event.getY() - mDownY > mTouchSlop
                        && (content == null || !content.canScrollVertically(-1))) {
                    mDragging = true;
                    mDownY = event.getY();
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    moveTo(Math.max(0, (int) ((event.getY() - mDownY) * DRAG_RATE)), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    springBack();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void springBack() {
        mAnimator = ValueAnimator.ofInt(mOffset, 0).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    private void moveTo(int offset, boolean pulling) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (mListener != null) {
            float percent = offset / (float) mHeaderHeight;
            int extend = mHeaderHeight * 3 / 2;
            if (pulling) {
                mListener.onHeaderPulling(mHeader, percent, offset, mHeaderHeight, extend);
            } else {
                mListener.onHeaderReleasing(mHeader, percent, offset, mHeaderHeight, extend);
            }
        }
    }
}
