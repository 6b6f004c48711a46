/*
 * Holds what the second pass of an ImageItem load needs: the item, the shared builder, both views,
 * the URL and the bean. When the first decode yields a bitmap, it reruns the builder at original
 * size into the image view. ImageLoadListener receives that bitmap to measure and size the view.
 */
package cn.albevex.post.detail.item;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.albevex.post.detail.bean.NewPostDetailImageBean;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

class ImageTarget extends SimpleTarget<Bitmap> {

    final ImageItem item;
    final DrawableTypeRequest request;
    final ImageView imageView;
    final String url;
    final NewPostDetailImageBean bean;
    final ImageView gifView;

    ImageTarget(ImageItem imageItem, DrawableTypeRequest builder, ImageView gifView, String url, NewPostDetailImageBean bean, ImageView imageView) {
        this.item = imageItem;
        this.request = builder;
        this.imageView = imageView;
        this.url = url;
        this.bean = bean;
        this.gifView = gifView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
    	// Reusing the builder keeps its URL, placeholder, error image and SOURCE disk cache, and
    	// override asks for the image's full resolution.
    	request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(new ImageLoadListener(this, bitmap))
                .into(imageView);
    }
}
