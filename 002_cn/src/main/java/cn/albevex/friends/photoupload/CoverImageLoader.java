/*
 * Loads a cover image through Glide and shows it blurred in the main image view, with the
 * background view made visible. BitmapLoadTarget delivers the result to showBitmap, which
 * substitutes a bundled placeholder bitmap when the load gives null. showDrawable shows a drawable
 * unblurred and sets placeholderShown, so any later Glide result is ignored until showBitmap runs
 * again. setViews must be called before either show method.
 */
package cn.albevex.friends.photoupload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.post.view.ContentImageView;
import cn.albevex.util.ImageBlur;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class CoverImageLoader {

    private RequestManager requestManager;
    private ImageView mainImage;
    private ImageView bgView;

    public CoverImageLoader(Context context) {
        requestManager = Glide.with(context);
        resources = context.getResources();
    }

    public void setViews(ImageView mainImage, ImageView bgView) {
        this.mainImage = mainImage;
        this.bgView = bgView;
    }

    public ImageView getMainImage() {
        return mainImage;
    }

    public ImageView getBgView() {
        return bgView;
    }

    public void load(String url) {
        requestManager.load(url).asBitmap().into(new BitmapLoadTarget(this));
    }

    boolean placeholderShown;
    private Resources resources;
    private Bitmap placeholderBitmap;

    public void showBitmap(Bitmap bitmap) {
        // Clears the flag so later Glide results are applied again.
        placeholderShown = false;
        if (bitmap == null) {
            if (placeholderBitmap == null) {
                // Decoded once and cached, so repeated failures reuse the same placeholder bitmap.
                placeholderBitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.userinfo_bg);
            }
            bitmap = placeholderBitmap;
        }
        bgView.setVisibility(View.VISIBLE);
        // The bitmap is shrunk by createThumbnail before it is blurred.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageBlur.blur(ContentImageView.createThumbnail(bitmap)));
        mainImage.setImageDrawable(bitmapDrawable);
    }

    public void showDrawable(Drawable drawable) {
        placeholderShown = true;
        bgView.setVisibility(View.GONE);
        mainImage.setImageDrawable(drawable);
    }
}
