package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 可下拉刷新的 ScrollView：内容在顶部时下拉超过一段距离，松手即回调 onRefresh，顶部显示刷新提示，
 * 直到 onRefreshComplete；刷新结束前不再回调
 */
public class ElasticScrollView extends ScrollView {
	private static final int TRIGGER_DISTANCE = 60;

	private LinearLayout inner;
	private TextView hint;
	private OnScrollRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;

	public ElasticScrollView(Context context) {
		super(context);
		init(context);
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.VERTICAL);
		hint = new TextView(context);
		hint.setVisibility(View.GONE);
		inner.addView(hint);
		addView(inner);
	}

	/** 回到顶部，收起刷新提示 */
	public void reset() {
		refreshing = false;
		hint.setVisibility(View.GONE);
		scrollTo(0, 0);
	}

	public void setonRefreshListener(OnScrollRefreshListener listener) {
		this.listener = listener;
	}

	/** 刷新提示下面的内容 */
	public void setHeaderView(View view) {
		inner.addView(view);
	}

	public void onRefreshComplete() {
		refreshing = false;
		hint.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float trigger = TRIGGER_DISTANCE * getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0 && getScrollY() == 0) {
				downY = ev.getY();
			}
			if (downY >= 0 && !refreshing && ev.getY() - downY > trigger) {
				hint.setText("松开刷新");
				hint.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && !refreshing && ev.getY() - downY > trigger && listener != null) {
				refreshing = true;
				hint.setText("正在刷新...");
				hint.setVisibility(View.VISIBLE);
				listener.onRefresh();
			} else if (!refreshing) {
				hint.setVisibility(View.GONE);
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
