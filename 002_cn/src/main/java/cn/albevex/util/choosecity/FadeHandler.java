/*
 * Drives the index bar's fade animation. Each message moves the bar's shared alpha toward its
 * target, repaints the list and queues the next message 10 ms later, until the state settles. In
 * the shown state a message only starts hiding, and only when auto-hide is on.
 */
package cn.albevex.util.choosecity;

import android.os.Handler;
import android.os.Message;

class FadeHandler extends Handler {
    final SectionIndexBar indexBar;
    FadeHandler(SectionIndexBar bar) {
        indexBar = bar;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (indexBar.state) {
        case SectionIndexBar.STATE_SHOWING:
        	// Alpha eases 20% of the remaining way to 1 on each message, e.g. 0 -> 0.2 -> 0.36.
        	// Once above 0.9 it snaps to 1 and the bar is marked shown.
        	indexBar.alpha += (1 - indexBar.alpha) * 0.2;
            if (indexBar.alpha > 0.9) {
            	indexBar.alpha = 1;
            	indexBar.setState(SectionIndexBar.STATE_SHOWN);
            }
            indexBar.listView.invalidate();
            indexBar.scheduleFade((long) 10);
            break;
        // This case is reached one message after showing completes, because the step above still
        // queues a message after setState. With auto-hide, setState then sets up the 3 s wait
        // before the fade-out.
        case SectionIndexBar.STATE_SHOWN:
            if (indexBar.autoHide) {
            	indexBar.setState(SectionIndexBar.STATE_HIDING);
            }
            break;
        case SectionIndexBar.STATE_HIDING:
        	// Alpha loses 20% of its value on each message (1 -> 0.8 -> 0.64). Below 0.1 it snaps
        	// to 0 and the state becomes hidden, so the message queued next matches no case.
        	indexBar.alpha -= indexBar.alpha * 0.2;
            if (indexBar.alpha < 0.1) {
            	indexBar.alpha = 0;
            	indexBar.setState(SectionIndexBar.STATE_HIDDEN);
            }
            indexBar.listView.invalidate();
            indexBar.scheduleFade((long) 10);
            break;
        }
    }
}
