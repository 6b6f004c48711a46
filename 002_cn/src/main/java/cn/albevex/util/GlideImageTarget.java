/*
 * Receives an image that Glide has loaded for HtmlImageGetter, swaps it into the placeholder
 * holder already placed in the text, and redraws the TextView.
 */
package cn.albevex.util;

import android.graphics.Rect;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class GlideImageTarget extends SimpleTarget {

    final HtmlImageGetter imageGetter;
    final OffsetBitmapDrawable drawableHolder;
    final Rect bounds;

    GlideImageTarget(HtmlImageGetter imageGetter, int width, int height, OffsetBitmapDrawable holder, Rect rect){
        super(width, height);
        this.imageGetter = imageGetter;
        this.drawableHolder = holder;
        this.bounds = rect;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        applyResource((GlideDrawable) resource, animation);
    }

    public void applyResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        // A null resource leaves the placeholder showing. The new drawable takes the placeholder's
        // unshifted bounds, and invalidate makes the TextView redraw with it.
        if (resource != null) {
            drawableHolder.drawable = resource;
            drawableHolder.drawable.setBounds(bounds);
            imageGetter.textView.invalidate();
        }
    }

}
