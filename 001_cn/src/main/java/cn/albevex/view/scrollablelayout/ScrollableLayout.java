package cn.albevex.view.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A header (e.g. a calendar) above a list; the helper knows the list. Dragging up first scrolls
 * the header (the first child) away, dragging down brings it back once the list is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private OnScrollListener mOnScrollListener;
    private boolean mCanScroll;
    private int mMaxY;
    private float mLastY;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    /** Brings the header back and the list to its first row. */
    public void scrollToTop() {
        scrollTo(0, 0);
        mHelper.scrollToTop();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** Lets the list keep a downward drag while it is not at its top (the header stays away). */
    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    /** Whether the header shows in full. */
    public boolean isExpanded() {
        return getScrollY() == 0;
    }

    /** Brings the header back. */
    public void collapse() {
        scrollToTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // The content gets the header's height too, so it fills the screen once the header is away.
            mMaxY = getChildAt(0).getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int dy = (int) (mLastY - ev.getY());
            mLastY = ev.getY();
            int y = getScrollY();
            boolean listAtTop = !mCanScroll || mHelper.isTop();
            if ((dy > 0 && y < mMaxY) || (dy < 0 && y > 0 && listAtTop)) {
                scrollTo(0, y + dy);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(x, clamped);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(clamped, mMaxY);
        }
    }
}
