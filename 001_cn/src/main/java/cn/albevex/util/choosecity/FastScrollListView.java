package cn.albevex.util.choosecity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with a letter index strip (SideIndexBar) along its right edge in place of the
 * platform fast scroller: it hands the strip its size, draws it over the rows, lets it take the
 * touches that land on it and tells it when scrolling starts and stops. The strip is built by
 * createSideIndexBar when an adapter is set, and is left out while the list shows search results.
 */
public class FastScrollListView extends ListView {

    protected SideIndexBar sideIndexBar;
    protected boolean autoHide;
    protected boolean inSearchMode;
    private boolean fastScrollEnabled;

    public FastScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (sideIndexBar == null) {
                    return;
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    sideIndexBar.onScrollIdle();
                } else {
                    sideIndexBar.onScrollStart();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (sideIndexBar != null) {
                    sideIndexBar.onScroll(firstVisibleItem);
                }
            }
        });
    }

    /** Builds the strip; subclasses choose its look. */
    public void createSideIndexBar() {
        sideIndexBar = new SideIndexBar(getContext(), this);
        sideIndexBar.setAutoHide(autoHide);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        createSideIndexBar();
        sideIndexBar.setAdapter(adapter);
        if (getWidth() > 0) {
            sideIndexBar.setSize(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    /** Turns the index strip on or off (the platform fast scroller stays off). */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        invalidate();
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        invalidate();
    }

    private boolean showsBar() {
        return fastScrollEnabled && !inSearchMode && sideIndexBar != null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sideIndexBar != null) {
            sideIndexBar.setSize(w, h, oldw, oldh);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showsBar() && getWidth() > 0) {
            sideIndexBar.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (showsBar() && getWidth() > 0 && sideIndexBar.handleTouch(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
