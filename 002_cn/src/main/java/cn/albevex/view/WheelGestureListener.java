/*
 * Turns touch gestures into WheelView scrolling. A drag moves the wheel directly, a fling starts
 * the shared scroller and its message loop, and a touch-down during scrolling halts it.
 */
package cn.albevex.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView outer;

    WheelGestureListener(WheelView wheelView) {
        outer = wheelView;
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        if (outer.scrolling) {
            outer.scroller.forceFinished(true);
            // Also drops queued scroll messages, so the stopped fling does not keep moving the
            // wheel.
            outer.cancelMessages();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        outer.startScrolling();
        // distanceY is negated so the wheel follows the finger.
        outer.doScroll((int) (-distanceY));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Absolute pixel position, the fling's start: item 3 at 40 px height with offset 5 gives
        // 125.
        outer.lastScrollOffset = outer.currentItem * outer.getItemHeight() + outer.scrollingOffset;
        // A cyclic wheel gets effectively unbounded limits; otherwise the fling stays between 0
        // and the full list height.
        int i = outer.cyclic ? 0x7fffffff : outer.adapter.getItemsCount() * outer.getItemHeight();
        int j = outer.cyclic ? -i : 0;
        outer.scroller.fling(0, outer.lastScrollOffset, 0, (int) (-velocityY) / 2, 0, 0, j, i);
        outer.setNextMessage(0);
        return true;
    }
}
