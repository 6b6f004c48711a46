/*
 * Glide listener for the launch splash image. The raw callbacks cast their arguments and delegate
 * to typed methods. A failed load calls jumpToNext unless the user has skipped, in which case
 * showDefaultSplash runs. A ready resource is left entirely to the target.
 */
package cn.albevex.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class LaunchSplashListener implements RequestListener {
	final Launch launch;
	
	LaunchSplashListener(Launch launch) {
		this.launch = launch;
	}

	@Override
	public boolean onException(Exception e, Object model, Target target,
			boolean isFirstResource) {
		return onLoadFailed(e, (String)model, target, isFirstResource);
	}

	@Override
	public boolean onResourceReady(Object resource, Object model, Target target,
			boolean isFromMemoryCache, boolean isFirstResource) {
		return onResourceLoaded((GlideDrawable)resource, (String)model, target, isFromMemoryCache, isFirstResource);
	}
	
	public boolean onLoadFailed(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
		if (!launch.isSkipped) {
			launch.jumpToNext();
		} else {
			launch.showDefaultSplash();
		}
		// Returning false leaves Glide to continue its own failure handling, including notifying
		// the target.
		return false;
	}
	
	public boolean onResourceLoaded(GlideDrawable resource, String model,
			Target<GlideDrawable> target, boolean isFromMemoryCache,
			boolean isFirstResource) {
		return false;
	}

}
