/*
 * Glide target that shows the loaded logo on Launch's ad image. If the user has not skipped, a
 * drawable triggers onImageLoaded, the bottom padding, the image and the fade-in. A null drawable
 * falls back to jumpToNext, or to showLogo after a skip.
 */
package cn.albevex.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class LaunchLogoTarget extends SimpleTarget {
	final Launch launch;
	
	LaunchLogoTarget(Launch launch, int width, int height) {
		super(width, height);
		this.launch = launch;
	}

	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
		showLogo((GlideDrawable)resource,glideAnimation);
	}
	
	public void showLogo(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation){
		if (glideDrawable != null) {
			// 是否已经跳过了
			if (!launch.isSkipped) {
				launch.onImageLoaded();
				// The logoBottomPadding bottom inset is applied only on this logo path.
				launch.adImage.setPadding(0, 0, 0, launch.logoBottomPadding);
				launch.adImage.setImageDrawable(glideDrawable);
				launch.adImage.startAnimation(launch.fadeInAnimation);
			}
		} else {
			if (!launch.isSkipped) {
				launch.jumpToNext();
			} else {
				launch.showLogo();
			}
		}
	}

}
