/*
 * Finishes the original-size reload started by ImageTarget. A failure only hides the spinner. On
 * success, it marks the bean as loaded in full when the loaded URL is the bean's full URL. It then
 * recomputes the bean's size from the first-decoded bitmap and the item's screen width, applies
 * that size to the view and hides the spinner. Returning false lets Glide set the drawable.
 */
package cn.albevex.post.detail.item;

import android.graphics.Bitmap;

import cn.albevex.post.detail.bean.NewPostDetailImageBean;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {

    final ImageTarget imageTarget;
    final Bitmap bitmap;

    ImageLoadListener(ImageTarget imageTarget, Bitmap bitmap) {
        this.imageTarget = imageTarget;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
        this.imageTarget.item.hideLoading(imageTarget.gifView);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
        if ( null != imageTarget.url && imageTarget.url.equalsIgnoreCase(imageTarget.bean.getUrl()))
            imageTarget.bean.setLoadOriginal(true);
        // Treated as a GIF when the decoded drawable is animated or the bean was already typed
        // TYPE_GIF, so either source can switch sizing to the GIF rules.
        NewPostDetailImageBean.setImageSize(imageTarget.item.context, imageTarget.bean, bitmap, imageTarget.item.screenWidth, resource.isAnimated() || imageTarget.bean.getImgType() == NewPostDetailImageBean.TYPE_GIF);
        imageTarget.item.applyImageSize(imageTarget.imageView,imageTarget.bean);
        imageTarget.item.hideLoading(imageTarget.gifView);
        return false;
    }
}
