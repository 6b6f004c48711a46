/*
 * A Scroller whose two startScroll overloads both ignore any duration the caller passes and use
 * the stored one instead. That is 1500 ms unless setDuration changes it, so every slide takes the
 * same time.
 */
package cn.albevex.view.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**  
 * 可设置切换时间
 */
public class DurationScroller extends Scroller {
	private int duration = 1500;

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public int getScrollDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
