/*
 * A HorizontalScrollView that halves drags that do not land exactly on an edge, allows up to 200
 * px of horizontal overscroll, and reports scroll changes to an optional listener. The first child
 * is kept as the content view once inflation finishes.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ReboundHScrollView extends HorizontalScrollView {
    public View contentView;
    private static final float SCROLL_RATIO = 0.5f;
    private static final int MAX_OVER_DISTANCE = 200;

    public ReboundHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if(getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
            // onReachBottom fires when the vertical offset is 0 or when the visible bottom passes
            // the content's height; this reads contentView, so the view needs a child by then.
            if(t == 0 || (t + getHeight() > contentView.getHeight() && scrollListener != null)) {
                scrollListener.onReachBottom();
            }
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        //恰好到达边界时不缩小，否则滑动距离减半
        deltaX = (scrollX + deltaX == 0 || scrollX - scrollRangeX + deltaX == 0) ? deltaX : (int) (deltaX * SCROLL_RATIO);
        // A 30 px drag becomes 15 px unless it ends at 0 or at the scroll range; MAX_OVER_DISTANCE
        // replaces the caller's horizontal overscroll limit.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, MAX_OVER_DISTANCE, maxOverScrollY, isTouchEvent);
    }

    public ScrollChangeListener scrollListener;

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollChangeListener {
        void onScrollChanged2(ReboundHScrollView scrollView, int l, int t, int oldl, int oldt);

        void onReachBottom();
    }
}
