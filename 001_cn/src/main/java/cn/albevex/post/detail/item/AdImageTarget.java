/*
 * Receives the bitmap from the first banner decode and replays the same request into the
 * ImageView. It attaches an AdImageListener that carries the bitmap so the view can be sized from
 * it.
 */
package cn.albevex.post.detail.item;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AdImageTarget extends SimpleTarget<Bitmap> {

    final DrawableTypeRequest request;
    final ImageView view;

    AdImageTarget(AdImageItem item, DrawableTypeRequest builder, ImageView view) {
        this.request = builder;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
    	// The builder is reused after the first decode, so both loads share its URL, placeholder
    	// and cache settings.
    	request
                .listener(new AdImageListener(this, bitmap))
                .into(view);
    }
}
