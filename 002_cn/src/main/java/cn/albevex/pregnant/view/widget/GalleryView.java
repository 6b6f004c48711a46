/*
 * A Gallery that reports horizontal drags to an optional listener. onScroll keeps the base
 * scrolling and then calls onScrolled only when the current touch is horizontally away from the
 * initial down event.
 */
package cn.albevex.pregnant.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryView extends Gallery {
    private OnScrollListener scrollListener;

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
        void onScrolled();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        super.onScroll(e1, e2, distanceX, distanceY);
        // Movement that is purely vertical relative to the down event, or a missing listener,
        // produces no callback.
        if (Math.abs(e2.getX() - e1.getX()) != 0 && scrollListener != null) {
            scrollListener.onScrolled();
        }
        // Always reports the scroll as consumed.
        return true;
    }

}
