/*
 * Glide listener for images that EmojiRichTextBuilder places in its content: whichever way a load
 * ends it removes the placeholder background from the ImageView, and a loaded non-null bitmap also
 * gets layout params computed by ImageLayoutUtils.
 */
package cn.albevex.util;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class EmojiPhotoLoadListener  implements RequestListener {
    final EmojiRichTextBuilder owner;
    final ImageView imageView;
    EmojiPhotoLoadListener(EmojiRichTextBuilder owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    /**
     * The untyped callbacks cast the model to String and the resource to Bitmap, which holds
     * because the builder loads a URL string with asBitmap.
     */
    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return onLoadFailed(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onBitmapReady((Bitmap) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }

    /**
     * Returning false in both outcomes lets Glide still put its error or loaded image on the view
     * itself.
     */
    public boolean onLoadFailed(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        imageView.setBackgroundResource(0);
        return false;
    }

    public boolean onBitmapReady(Bitmap bitmap, String model,
                                 Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        imageView.setBackgroundResource(0);
        if(bitmap!=null)
        {
            FrameLayout.LayoutParams lp= ImageLayoutUtils.createImageLayoutParams(bitmap);
            imageView.setLayoutParams(lp);
        }
        return false;
    }
}
