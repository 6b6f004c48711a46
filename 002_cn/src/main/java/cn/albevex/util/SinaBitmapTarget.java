/*
 * Glide target for the Sina share image that ShareHelper.shareWithIcon requests at 270 by 200. A
 * loaded bitmap, or on failure the share_icon resource, goes to shareToSinaWithImage, so the share
 * is posted either way.
 */
package cn.albevex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.albevex.activity.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

class SinaBitmapTarget extends SimpleTarget {
    final ShareHelper shareHelper;

    SinaBitmapTarget(ShareHelper shareHelper, int x, int y) {
        super(x, y);
        this.shareHelper = shareHelper;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        // Overrides the raw SimpleTarget method; the casts rely on the request having been built
        // with asBitmap().
        onBitmapLoaded((Bitmap) resource, (GlideAnimation<? super Bitmap>) animation);
    }

    public void onBitmapLoaded(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        shareHelper.shareToSinaWithImage(bitmap);
    }
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        shareHelper.shareToSinaWithImage(NBSBitmapFactoryInstrumentation
                .decodeResource(shareHelper.activity.getResources(), R
                        .drawable.share_icon));
        // Clears this target's request after the fallback share has been posted.
        Glide.clear(this);
    }
}
