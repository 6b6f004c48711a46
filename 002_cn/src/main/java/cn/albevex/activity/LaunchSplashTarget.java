/*
 * Glide target that shows the loaded splash on Launch's ad image. If the user has not skipped, a
 * drawable triggers onImageLoaded, sets the image and starts the fade-in. A null drawable falls
 * back to jumpToNext, or to showDefaultSplash after a skip.
 */
package cn.albevex.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class LaunchSplashTarget extends SimpleTarget {
	final Launch launch;
	
	LaunchSplashTarget(Launch launch, int width, int height) {
		super(width, height);
		this.launch = launch;
	}

	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
		showSplash((GlideDrawable)resource,glideAnimation);
	}
	
	public void showSplash(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation){
		if (glideDrawable != null) {
			if (!launch.isSkipped) {
				launch.onImageLoaded();
				launch.adImage.setImageDrawable(glideDrawable);
				launch.adImage.startAnimation(launch.fadeInAnimation);
			}
		} else {
			if (!launch.isSkipped) {
				launch.jumpToNext();
			} else {
				launch.showDefaultSplash();
			}
		}
	}

}
