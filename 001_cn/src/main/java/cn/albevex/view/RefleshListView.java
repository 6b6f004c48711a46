package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more at its end. The refresh header sits above the
 * first row, hidden until the list is pulled down; released past its height it calls
 * RefreshListener.onRefresh and stays open until stopRefresh. With setLoadMoreable(true), reaching
 * the last row shows the footer and calls LoadMoreListener.onLoadMore until stopLoadMore.
 */
public class RefleshListView extends ListView implements AbsListView.OnScrollListener {

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;
    /**
     * The header follows the finger at a third of its movement.
     */
    private static final int RATIO = 3;

    private LinearLayout headerView;
    private ProgressBar headerProgress;
    private TextView headerText;
    private int headerHeight;

    private LinearLayout footerView;
    private TextView footerText;

    private int state = STATE_DONE;
    private boolean loadingMore;
    private boolean loadMoreable;
    private float startY = -1;

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private OnHiddenListener hiddenListener;

    public RefleshListView(Context context) {
        super(context);
        init(context);
    }

    public RefleshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefleshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int pad = dp(12);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, pad, 0, pad);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerText = new TextView(context);
        headerText.setPadding(pad, 0, 0, 0);
        headerView.addView(headerProgress);
        headerView.addView(headerText);
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        setHeaderPadding(-headerHeight);
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, pad, 0, pad);
        footerView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        footerText = new TextView(context);
        footerText.setPadding(pad, 0, 0, 0);
        footerText.setText("正在加载...");
        footerView.addView(footerText);
        footerView.setVisibility(View.GONE);
        addFooterView(footerView, null, false);

        setOnScrollListener(this);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_PULL:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText("正在刷新...");
                setHeaderPadding(dp(12));
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                setHeaderPadding(-headerHeight);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                if (hiddenListener != null) {
                    hiddenListener.onHiddent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                if (startY >= 0 && state != STATE_REFRESHING && refreshListener != null) {
                    int offset = (int) ((ev.getY() - startY) / RATIO);
                    if (offset > 0) {
                        setHeaderPadding(offset - headerHeight);
                        setState(offset >= headerHeight ? STATE_RELEASE : STATE_PULL);
                        setSelection(0);
                        return true;
                    }
                    if (state != STATE_DONE) {
                        setState(STATE_DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (state == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    refreshListener.onRefresh();
                } else if (state == STATE_PULL) {
                    setState(STATE_DONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadMoreable && !loadingMore && loadMoreListener != null && state != STATE_REFRESHING
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnHiddentListener(OnHiddenListener listener) {
        hiddenListener = listener;
    }

    /**
     * Whether reaching the end loads more; false also hides the footer.
     */
    public void setLoadMoreable(boolean loadMoreable) {
        this.loadMoreable = loadMoreable;
        if (!loadMoreable) {
            footerView.setVisibility(View.GONE);
        }
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * Shows the header as refreshing, for a reload the screen starts itself.
     */
    public void setRefleshHeadVisibility() {
        setState(STATE_REFRESHING);
    }

    /**
     * Shows the header as refreshing and asks the listener to reload.
     */
    public void refresh() {
        setState(STATE_REFRESHING);
        setSelection(0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void stopRefresh() {
        setState(STATE_DONE);
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setVisibility(View.GONE);
    }

    public void onLoadMoreComplete() {
        stopLoadMore();
    }

    /**
     * Adds a header below the refresh header; selectable unless flag is 0.
     */
    public void addHeader(View view, int flag) {
        addHeaderView(view, null, flag != 0);
    }

    /**
     * Adds a footer after the load-more row; selectable unless flag is 0.
     */
    public void addFooter(View view, int flag) {
        addFooterView(view, null, flag != 0);
    }
}
