/*
 * Drives WheelView animation one message at a time. Each message reads the scroller's current Y,
 * scrolls the wheel by the change since the last step, and resends itself until the scroller
 * finishes.
 */
package cn.albevex.view;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
    final WheelView outer;

    WheelScrollHandler(WheelView wheelView) {
        outer = wheelView;
    }

    @Override
    public void handleMessage(Message message) {
        outer.scroller.computeScrollOffset();
        int i = outer.scroller.getCurrY();
        // The sign is flipped to match onScroll: Y going from 125 to 135 gives doScroll(-10).
        int j = outer.lastScrollOffset - i;
        outer.lastScrollOffset = i;
        if (j != 0) {
            outer.doScroll(j);
        }
        // Within one pixel of the end, it snaps to the final Y and stops the scroller.
        if (Math.abs(i - outer.scroller.getFinalY()) < 1) {
            i = outer.scroller.getFinalY();
            outer.scroller.forceFinished(true);
        }
        if (!outer.scroller.isFinished()) {
            outer.animationHandler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            outer.finishScrolling();
        } else {
            outer.stopScrolling();
        }
    }
}
