package cn.albevex.view.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A header (e.g. a calendar) above a list; the helper knows the list. */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();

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
}
