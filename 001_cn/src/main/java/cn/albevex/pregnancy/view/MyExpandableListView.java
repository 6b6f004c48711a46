package cn.albevex.pregnancy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Expandable list that asks for the earlier page (onRefresh) when it is scrolled back to its top
 * and for the next page (onLoadMore) when its last row comes into view. startLoading and
 * stopLoading bracket a request, so no second one starts while one is on its way.
 */
public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean mIsRefreshable = true;
    private int scrollState = SCROLL_STATE_IDLE;

    public MyExpandableListView(Context context) {
        this(context, null);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** With false, scrolling to the top asks for nothing more (the first day is shown). */
    public void setmIsRefreshable(boolean refreshable) {
        mIsRefreshable = refreshable;
    }

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll the user makes asks for pages; laying out the rows does not.
        if (loading || scrollState == SCROLL_STATE_IDLE || totalItemCount == 0) {
            return;
        }
        if (firstVisibleItem == 0 && mIsRefreshable && refreshListener != null) {
            refreshListener.onRefresh();
        } else if (firstVisibleItem + visibleItemCount >= totalItemCount && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
