/*
 * Wraps another adapter and lays out positions as headers, then the wrapped items, then footers,
 * then one load-more row when a layout id or custom view is set. Header and footer views are keyed
 * by view type in sparse arrays, and footer keys start at 200000. All other positions are
 * forwarded to the wrapped adapter, shifted by the header count. The load-more row moves through
 * hidden, click, loading and error states. Each state setter posts a change for the last row. A
 * tap, or an idle scroll that ends on the last row, calls the listener. attachRecyclerView must
 * run to set the load-more layout and to hook the scroll listener.
 */
package cn.albevex.view.recycleview;
import cn.albevex.activity.R;

import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.view.recycleview.utils.GridSpanHelper;

import java.util.List;

/**
 * 为RecyclerView的adapter添加头和尾
 */
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only this constant is returned as a view type. It sits far above the footer keys, which
     * start at 200000.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 1;
    /**
     * This and the next three values are loadState values only. They are compared with each other
     * and never returned from getItemViewType.
     */
    private static final int ITEM_TYPE_LOAD_MORE_CLICK = Integer.MAX_VALUE - 12;
    private static final int ITEM_TYPE_LOAD_MORE_LOADING = Integer.MAX_VALUE - 13;
    private static final int ITEM_TYPE_LOAD_MORE_LOAD_ERROR = Integer.MAX_VALUE - 11;
    private static final int ITEM_TYPE_LOAD_MORE_HIDE = Integer.MAX_VALUE - 14;

    /**
     * Set only through setLoadMoreListener, which ignores null. Once set, it cannot be cleared.
     */
    private LoadMoreListener loadMoreListener;

    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;

    /**
     * 头
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    /**
     * 尾
     */
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    // 添加Footer的偏移位置
    private static final int TYPE_FOOTER_POSITION = 200000;

    private RecyclerView.Adapter wrappedAdapter;

    /**
     * True when the first child's top lies above the list's top padding at the last scroll-state
     * change. It chooses the "上拉" or "点击" wording and gates auto-loading.
     */
    private boolean pullToLoadMore;

    /**
     * Written in onScrolled and read when scrolling goes idle to tell whether the last row is on
     * screen.
     */
    private int lastVisiblePosition;

    /**
     * Starts hidden, so the load-more row is bound with zero height until a state setter runs.
     */
    private int loadState = ITEM_TYPE_LOAD_MORE_HIDE;

    /**
     * 加载更多item的高度
     */
    private int loadMoreViewHeight;


    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    private void refreshLoadMoreItem() {
        // A new Handler binds to the calling thread's Looper, so setters must be called on a
        // looper thread. Posting pushes the notify past the current callback. getItemCount() - 1
        // is the load-more row whenever one exists.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(getItemCount() - 1);
            }
        });
    }

    /**
     * A staggered grid reports one last-visible position per span, and the largest stands for the
     * list. The array must hold at least one entry.
     */
    private int findMaxPosition(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }
    private int loadMoreLayoutId;
    private View customLoadMoreView;

    private boolean hasLoadMoreView() {
        return customLoadMoreView != null || loadMoreLayoutId != 0;
    }

    /**
     * This is also true for the load-more row, which follows the footers. Callers therefore test
     * isLoadMorePosition first.
     */
    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getWrappedItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    /**
     * 加载更多item位于头、尾和数据之后
     *
     * @param position
     * @return
     */
    private boolean isLoadMorePosition(int position) {
        // Example: with 1 header, 5 items and 2 footers, position 0 is the header, 1 to 5 are
        // items, 6 and 7 are footers, and 8 is the load-more row.
        return hasLoadMoreView() && position >= getHeaderCount() + getFooterCount() + wrappedAdapter.getItemCount();
    }

    /**
     * Only the error and click states act. Switching to loading before calling the listener makes
     * repeated taps or scroll triggers do nothing until a setter changes the state again. The
     * listener's boolean result is ignored.
     */
    private synchronized void handleLoadMoreClick() {
        if (loadMoreListener == null) {
            return;
        }
        if (loadState == ITEM_TYPE_LOAD_MORE_LOAD_ERROR) {
            setStateLoading();
            loadMoreListener.onRetry();
        } else if (loadState == ITEM_TYPE_LOAD_MORE_CLICK) {
            setStateLoading();
            loadMoreListener.onLoadMore();
        }
    }

    public void setStateClickToLoad() {
        loadState = ITEM_TYPE_LOAD_MORE_CLICK;
        refreshLoadMoreItem();
    }

    public void setStateLoadFailed() {
        loadState = ITEM_TYPE_LOAD_MORE_LOAD_ERROR;
        refreshLoadMoreItem();
    }

    public void setStateLoading() {
        loadState = ITEM_TYPE_LOAD_MORE_LOADING;
        refreshLoadMoreItem();
    }

    /**
     * 安全的scrollToPosition
     *
     * @param lm
     * @param position
     * @param offset
     */
    public static void scrollToPositionSafely(LinearLayoutManager lm, int position, int offset) {
        // A null manager or a negative position, such as a failed lookup's -1, is skipped.
        if (lm != null && position >= 0) {
            lm.scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public int getItemCount() {
        // The load-more row adds 1 to the count even while hidden. In that state it is only bound
        // with zero height.
        return getHeaderCount() + getFooterCount() + getLoadMoreCount() + getWrappedItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        GridSpanHelper.attach(wrappedAdapter, recyclerView, new GridSpanHelper.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // For a grid, the load-more row, headers and footers take the full span count.
                // Wrapped items keep the earlier lookup's size, or 1 when there is none.
                int viewType = getItemViewType(position);
                if (isLoadMorePosition(position)) {
                    return layoutManager.getSpanCount();
                }
                if (headerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (footerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            // A hidden row keeps its place in the count but gets height 0, so showing it again
            // needs only a rebind.
            if (loadState == ITEM_TYPE_LOAD_MORE_HIDE) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            } else {
                // This restores the height captured in onCreateViewHolder. The text and progress
                // bar are both optional: when the text view is missing, the state switch is
                // skipped.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadMoreViewHeight));
                ProgressBar pbLoading = (ProgressBar) holder.itemView.findViewById(2131297731);
                TextView tvText = (TextView) holder.itemView.findViewById(R.id.tv);
                if (tvText != null) {
                    switch (loadState) {
                        case ITEM_TYPE_LOAD_MORE_LOADING:
                            tvText.setText("正在加载更多数据...");
                            if (pbLoading != null) {
                                pbLoading.setVisibility(View.VISIBLE);
                            }
                            break;
                        case ITEM_TYPE_LOAD_MORE_CLICK:
                            tvText.setText(pullToLoadMore ? "上拉加载更多..." : "点击加载更多...");
                            if (pbLoading != null) {
                                pbLoading.setVisibility(View.GONE);
                            }
                            break;
                        case ITEM_TYPE_LOAD_MORE_LOAD_ERROR:
                            tvText.setText("加载数据失败，点击重试...");
                            if (pbLoading != null) {
                                pbLoading.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The listener is set again on every bind. handleLoadMoreClick ignores taps unless
                // the row is in the click or error state.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleLoadMoreClick();
                    }
                });
            }
        } else if (isHeaderPosition(position)) {
        } else if (isFooterPosition(position)) {
        } else {
            // Headers and footers are shown as given, with nothing to bind. Item positions are
            // shifted back into the wrapped adapter's range.
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            RecyclerViewHolder vh;
            // A custom view takes priority over loadMoreLayoutId. The height read from its layout
            // params is what later binds reapply when the row is shown.
            if (customLoadMoreView != null) {
                vh = RecyclerViewHolder.from(parent.getContext(), customLoadMoreView);
            } else {
                vh = RecyclerViewHolder.inflate(parent.getContext(), parent, loadMoreLayoutId);
            }
            loadMoreViewHeight = vh.getItemView().getLayoutParams().height;
            return vh;
        }
        // Each header or footer view is reused as-is for its view type, so one View instance backs
        // that type's holder.
        if (headerViews.get(viewType) != null) {
            return RecyclerViewHolder.from(parent.getContext(), headerViews.get(viewType));
        }
        if (footerViews.get(viewType) != null) {
            return RecyclerViewHolder.from(parent.getContext(), footerViews.get(viewType));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The load-more test must come before the footer test, since isFooterPosition also matches
        // the last row. Example with 1 header, 5 items and 2 footers: position 7 gives footer
        // index 1 and key 200001.
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }
        if (isLoadMorePosition(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getWrappedItemCount());
        }
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Every holder is forwarded to the wrapped adapter, including headers and footers.
        wrappedAdapter.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        // The load-more row also passes isFooterPosition, so it is made full-span here as well.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            GridSpanHelper.setFullSpan(holder);
            return;
        }

        if (isLoadMorePosition(holder.getLayoutPosition())) {
            setFullSpanForStaggered(holder);
            return;
        }
    }

    /**
     * Only StaggeredGridLayoutManager params carry a full-span flag, and other params are left
     * untouched.
     */
    private void setFullSpanForStaggered(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public void addFooterView(View view) {
        // The key is 200000 plus the current footer count, so the second footer added gets 200001.
        footerViews.put(TYPE_FOOTER_POSITION + footerViews.size(), view);
    }

    public void hideLoadMore() {
        loadState = ITEM_TYPE_LOAD_MORE_HIDE;
        refreshLoadMoreItem();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getLoadMoreCount() {
        return hasLoadMoreView() ? 1 : 0;
    }

    public void removeItem(int position) {

        if (wrappedAdapter instanceof BaseRecyclerAdapter2) {
            // This acts only when the wrapped adapter is a BaseRecyclerAdapter2 with a non-null
            // data list. Otherwise the call does nothing.
            List<T> dataList = ((BaseRecyclerAdapter2) wrappedAdapter).getData();
            if (dataList != null) {
                dataList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
            }
        }
    }

    /**
     * This sets the load-more layout id, which makes hasLoadMoreView true when no custom view is
     * set, and registers the scroll listener. It returns this for chaining.
     */
    public HeaderFooterAdapter attachRecyclerView(RecyclerView recyclerView, int layoutId) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible adapter position on every scroll step, so that
                // onScrollStateChanged can check it.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                    lastVisiblePosition = gridManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[staggered.getSpanCount()];
                    staggered.findLastVisibleItemPositions(lastPositions);
                    lastVisiblePosition = findMaxPosition(lastPositions);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With no children there is nothing to measure, so the check is skipped.
                View topView = recyclerView.getChildAt(0);
                if (topView == null) {
                    return;
                }
                int firstTop = topView.getTop();
                int paddingTop = recyclerView.getPaddingTop();
                pullToLoadMore = firstTop < paddingTop;

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Auto-load runs only when scrolling has stopped, the last row is visible and the
                // first child is scrolled past the top padding. It fires 200 ms later, and takes
                // effect only in the click or error state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalItemCount - 1 && pullToLoadMore) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleLoadMoreClick();
                        }
                    }, 200);
                }
            }
        });
        this.loadMoreLayoutId = layoutId;
        return this;
    }

    public HeaderFooterAdapter setLoadMoreListener(LoadMoreListener loadMoreListener) {
        // A null listener is ignored, so the existing one stays.
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
        }
        return this;
    }

    /**
     * Both results are discarded by this adapter. The listener must later call a state setter or
     * hideLoadMore to leave the loading state.
     */
    public interface LoadMoreListener {
        boolean onRetry();

        boolean onLoadMore();
    }
}
