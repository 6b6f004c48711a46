/*
 * Finishes the edit activity when the animation it listens to ends, and clears the activity's
 * exiting flag first; start and repeat events are ignored.
 */
package cn.albevex.read;

import android.view.animation.Animation;

class ReadEditAnimationListener implements Animation.AnimationListener {

	private final ReadEditActivity activity;

	public ReadEditAnimationListener(ReadEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.exiting = false;
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
