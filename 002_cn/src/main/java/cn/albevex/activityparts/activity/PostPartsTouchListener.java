/*
 * Stops the activity's scroll view from intercepting touches during a gesture and releases it on
 * ACTION_UP, so the touched view can handle the movement itself; returning false lets normal touch
 * handling continue.
 */
package cn.albevex.activityparts.activity;

import android.view.MotionEvent;
import android.view.View;

class PostPartsTouchListener implements View.OnTouchListener {
	final PostPartsActivity activity;

	PostPartsTouchListener(PostPartsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.scrollView.requestDisallowInterceptTouchEvent(false);
		} else {
			activity.scrollView.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
