/*
 * Scroller whose scrolls always last its own configurable duration, 1500 ms by default, whatever
 * duration the caller asks for.
 */
package cn.albevex.adsdk.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Desc: 可控制滚动速度
 *
 */
public class DurationScroller extends Scroller {
    /**
     * 滚动时间
     */
    private int duration = 1500;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public int getScrollDuration() {
        return duration;
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    /**
     * tempDuration is discarded; both overloads pass the field instead, so setScrollDuration
     * governs every scroll started after it.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int tempDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
