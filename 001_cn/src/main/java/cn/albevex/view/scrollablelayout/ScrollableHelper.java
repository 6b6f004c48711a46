package cn.albevex.view.scrollablelayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/** Knows the list inside a ScrollableLayout that scrolls with it. */
public class ScrollableHelper {

    /** The screen part that holds the scrolling list. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mContainer = container;
    }

    public View getScrollableView() {
        return mContainer == null ? null : mContainer.getScrollableView();
    }

    /** Whether the list shows its first row at the top. */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /** Scrolls the list back to its first row. */
    public void scrollToTop() {
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fullScroll(View.FOCUS_UP);
        } else if (view != null) {
            view.scrollTo(0, 0);
        }
    }
}
