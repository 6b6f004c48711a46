/*
 * Glide target that forwards a loaded bitmap to its CoverImageLoader, or null on failure so the
 * loader falls back to its placeholder; either result is dropped while the loader's
 * placeholderShown flag is set.
 */
package cn.albevex.friends.photoupload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapLoadTarget extends SimpleTarget<Bitmap> {

	final CoverImageLoader owner;
	
	BitmapLoadTarget(CoverImageLoader coverImageLoader) {
		super();
		this.owner = coverImageLoader;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
		onBitmapReady(resource, glideAnimation);
	}
	
	public void onBitmapReady(Bitmap resource,
			GlideAnimation<? super Bitmap> glideAnimation) {
		// showDrawable sets this flag, so a load that finishes after it does not overwrite the
		// drawable.
		if (!owner.placeholderShown) {
			owner.showBitmap(resource);
		}
	}
	
	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
		if (!owner.placeholderShown) {
			owner.showBitmap(null);
		}
	}
}
