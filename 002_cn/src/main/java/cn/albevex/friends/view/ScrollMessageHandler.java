/*
 * Runs on the looper of the thread that builds it and applies the list's message codes. Code 100
 * resets the circle margin and marks the footer as loading, and 101 starts the circle shrink task
 * and returns the load state to idle. Code 102 applies a circle margin; at zero it also stops the
 * spin, and it always marks the footer hidden.
 */
package cn.albevex.friends.view;

import android.os.Handler;
import android.os.Message;

class ScrollMessageHandler extends Handler {
	final ParallaxScollListView listView;
	ScrollMessageHandler(ParallaxScollListView listView) {
		super();
		this.listView= listView;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
            listView.resetCircleMargin();
            listView.footerState = 4098;
            break;
		case 101:
			new Thread(listView.new HeightShrinkTask()).start();
			listView.loadState = ParallaxScollListView.STATE_DOWN_PULL_TO_REFESH;
			break;
		case 102:
			int arg1 = msg.arg1;
			listView.setCircleMargin(arg1);
			if (arg1 == 0) {
				ViewAnimations.cancelAnimation(listView.circleView);
			}
			listView.footerState = 4099;
			break;
        }
	}
}
