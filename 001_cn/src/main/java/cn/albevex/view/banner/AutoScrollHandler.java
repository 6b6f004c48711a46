/*
 * Drives automatic paging. start() queues a delayed message, and each handled message moves the
 * target's pager forward one page and queues the next message. The cycle ends when stop() removes
 * the pending message or a check in handleMessage returns early. The target is held weakly, so a
 * collected view ends the cycle quietly.
 */
package cn.albevex.view.banner;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

/**
 * 客户端计时器,自动每隔一段时间让ViewPager滚动一下
 *
 * @param <V>
 *            可能是个CirclePageIndicator或一般的ViewPager
 */
public class AutoScrollHandler<V> extends Handler {
	/** 自动滚动ViewPager所隔时间ms，默认2000ms */
	private long interval;
	private WeakReference<V> target;

	public AutoScrollHandler(V target) {
		super();
		this.target = new WeakReference<>(target);
		this.interval = 2000l;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** 开始自动定时滚动 */
	public void start() {
		// Removing first keeps at most one message pending, so repeated start() calls don't
		// shorten the interval.
		stop();
		sendEmptyMessageDelayed(1000, interval);
	}

	/** 取消自动定时滚动 */
	public void stop() {
		removeMessages(1000);
	}

	@Override
	public void handleMessage(Message message) {
		V t = target.get();
		if (t == null) {
			return;
		}

		// 包装ViewPager,方便当t不是CirclePageIndicator的时候统一处理,另外方便通过CircleIndicator设置当前页面
		ViewPager pager = null;
		CirclePageIndicator indicator = null;
		if (t instanceof ViewPager) {
			pager = (ViewPager) t;
		} else if (t instanceof CirclePageIndicator) {
			indicator = (CirclePageIndicator) t;
			pager = indicator.getViewPager();
		}

		if (pager == null) {
			return;
		}

		final PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) {
			return;
		}

		int count = adapter.getCount();
		if (count < 2) {
			return;
		}

		int nextPosition = pager.getCurrentItem() + 1;
		// Stops without rescheduling on the last page, e.g. count 5 at item 4; scrolling resumes
		// only on a later start().
		if (nextPosition >= count) {
			return;
		}

		if (indicator != null) {
			indicator.setCurrentItem(nextPosition);
		} else {
			pager.setCurrentItem(nextPosition);
		}

		sendEmptyMessageDelayed(1000, interval);
	}
}
