/*
 * Finishes the second load of a banner ad started by AdImageTarget. It clears the gray placeholder
 * background and then resizes the view. A failed load collapses the view to screen width by zero
 * height. A successful load takes the size ImageSizeUtil computes from the first-decoded bitmap
 * for the screen width. Both callbacks return false, so Glide still applies the result to the
 * view.
 */
package cn.albevex.post.detail.item;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import cn.albevex.util.ImageSizeUtil;
import cn.albevex.util.ScreenUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class AdImageListener implements RequestListener<String, GlideDrawable> {

    final AdImageTarget target;
    final Bitmap bitmap;

    AdImageListener(AdImageTarget imageTarget, Bitmap bitmap) {
        this.target = imageTarget;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
        this.target.view.setBackgroundResource(0);  //去除背景
        // A height of 0 hides the row when the banner can't be loaded, while the width stays at
        // the screen width.
        AdImageItem.setViewSize(this.target.view, ScreenUtil.getScreenWidth(), 0);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
        this.target.view.setBackgroundResource(0);  //去除背景
        final FrameLayout.LayoutParams params = ImageSizeUtil.getBitmapLayoutParams(this.target.view.getContext(), bitmap, ScreenUtil.getScreenWidth(), false);
        AdImageItem.setViewSize(this.target.view, params.width, params.height);
        return false;
    }
}
