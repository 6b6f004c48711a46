/*
 * Glide listener that clears an ImageView's background resource once a load either fails or
 * finishes. Both callbacks return false, so Glide still applies its own error drawable or the
 * loaded resource to the target.
 */
package cn.albevex.http;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class GlideRequestListener implements RequestListener {
    final ImageView imageView;

    GlideRequestListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        imageView.setBackgroundResource(0);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        imageView.setBackgroundResource(0);
        return false;
    }
}
