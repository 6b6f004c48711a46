package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 包住一个列表的下拉刷新、上拉加载：列表在顶部时下拉（ispulldown 时）回调 onHeaderRefresh，
 * 在底部时上拉（ispullup 时）回调 onFooterRefresh；刷新结束前不再回调
 */
public class PullToRefreshEveryView extends LinearLayout {
	private static final int TRIGGER_DISTANCE = 60;

	private boolean ispullup = true;
	private boolean ispulldown = true;
	private boolean headerRefreshing;
	private boolean footerRefreshing;
	private float downY;
	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;

	public PullToRefreshEveryView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshEveryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setIspullup(boolean ispullup) {
		this.ispullup = ispullup;
	}

	public void setIspulldown(boolean ispulldown) {
		this.ispulldown = ispulldown;
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		this.headerListener = listener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener listener) {
		this.footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
	}

	public void hideHeader() {
		onHeaderRefreshComplete();
	}

	public void hideFooter() {
		onFooterRefreshComplete();
	}

	public void stopRefreshing() {
		onHeaderRefreshComplete();
	}

	public void stopLoading() {
		onFooterRefreshComplete();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float distance = event.getY() - downY;
			float trigger = TRIGGER_DISTANCE * getResources().getDisplayMetrics().density;
			if (distance > trigger && ispulldown && !headerRefreshing && atTop() && headerListener != null) {
				headerRefreshing = true;
				headerListener.onHeaderRefresh(this);
			} else if (-distance > trigger && ispullup && !footerRefreshing && atBottom() && footerListener != null) {
				footerRefreshing = true;
				footerListener.onFooterRefresh(this);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private AbsListView list() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				return (AbsListView) child;
			}
		}
		return null;
	}

	private boolean atTop() {
		AbsListView list = list();
		return list == null || list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean atBottom() {
		AbsListView list = list();
		return list == null || list.getChildCount() == 0
				|| list.getLastVisiblePosition() == list.getCount() - 1;
	}
}
