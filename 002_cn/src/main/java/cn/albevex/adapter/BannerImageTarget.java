/*
 * Glide target that receives a bitmap decoded at a fixed size and puts it into one banner
 * ImageView; when loading fails it clears its own request and leaves the view as it was.
 */
package cn.albevex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BannerImageTarget extends SimpleTarget {

    final HotLineBannerAdapter hotLineBannerAdapter;
    final ImageView imageView;

    /**
     * Width and height set the decode size through SimpleTarget; HotLineBannerAdapter passes 270
     * by 200.
     */
    BannerImageTarget(HotLineBannerAdapter hotLineBannerAdapter, int width, int height, ImageView imageView) {
        super(width, height);
        this.hotLineBannerAdapter = hotLineBannerAdapter;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Object bitmap, GlideAnimation frame) {
        // The raw SimpleTarget hands the resource over as Object, and it is cast to Bitmap because
        // the caller builds the request with asBitmap().
        showBitmap((Bitmap) bitmap, frame);
    }

    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> frame) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        // On failure the request is cleared, and the ImageView keeps what it already showed, such
        // as its default background.
        Glide.clear(this);
    }
}
