package cn.albevex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

/**
 * The pull-to-refresh list of the older screens under the name and calls they use: one listener
 * for refresh and load-more, a switch for load-more, and a call when the end of the list shows
 * (a few rows early with pre-load on).
 */
public class RefreshListView extends RefleshListView {

	public interface RefreshListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnScrollBottomListener {
		void onScrollBottom();
	}

	/** Rows before the end at which pre-load already reports the bottom. */
	private static final int PRELOAD_ROWS = 3;

	private boolean preLoadMore;
	private OnScrollBottomListener scrollBottomListener;

	public RefreshListView(Context context) {
		super(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRefreshListViewListener(final RefreshListViewListener listener) {
		setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
		setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}
		});
	}

	public void setPullLoadMoreEnable(boolean enable) {
		setLoadMoreable(enable);
	}

	public void setPreLoadMore(boolean preLoadMore) {
		this.preLoadMore = preLoadMore;
	}

	public void setOnScrollBottom(OnScrollBottomListener listener) {
		scrollBottomListener = listener;
	}

	/** Ends a running refresh and load-more, as after a fresh first page. */
	public void resetState() {
		stopRefresh();
		stopLoadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		int margin = preLoadMore ? PRELOAD_ROWS : 0;
		if (scrollBottomListener != null && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount + margin >= totalItemCount) {
			scrollBottomListener.onScrollBottom();
		}
	}
}
